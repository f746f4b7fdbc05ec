/*
 * Maps one province of the bundled region file onto the picker library's IPickerViewData, so the
 * province name is the text its picker row shows. Its cities, each with its district names, hang
 * below for the dependent levels.
 */
package com.cs.tpy.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, with its cities and each city's districts.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
