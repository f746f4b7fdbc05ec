/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x), not served by the
 * registries: asks Android for runtime permissions and answers through an rxjava2 Observable.
 */
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RxPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once every permission is granted, false when any is refused. Permissions the app
     * already holds answer at once; otherwise the system asks the user (the activity must be
     * started, as it is when a tap asks).
     */
    public Observable<Boolean> request(String... permissions) {
        SingleSubject<Boolean> answer = SingleSubject.create();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "rxpermissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> results) -> {
                    launcher[0].unregister();
                    boolean all = results.size() == permissions.length;
                    for (Boolean granted : results.values()) all &= granted;
                    answer.onSuccess(all);
                });
        launcher[0].launch(permissions);
        return answer.toObservable();
    }
}
