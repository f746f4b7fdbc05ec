/* Stand-in for Luban's callbacks (see top.zibin.luban.Luban); all run on the main thread. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
