/*
 * Stand-in for the wheel library's IPickerViewData (com.contrarywind.interfaces), which no registry
 * serves: an option that tells the picker the text to show for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
