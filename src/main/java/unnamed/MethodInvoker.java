/*
 * Runnable that reflectively calls an already resolved Method on the bridge's NPAccount object.
 * The collected arguments are spread in list order, so they must match the method's parameter
 * order and types.
 */
package unnamed;

import com.callalin.core.log.ToyLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kr.co.callalin.npaccount.NPAccountForUnity;

/**
 * Calls the NPAccount method that Unity named, with the bridge's arguments, on the UI thread.
 */
public class MethodInvoker implements Runnable {
    final NPAccountForUnity unity;
    final Method method;
    final ArrayList<Object> params;

    public MethodInvoker(NPAccountForUnity unity, Method method, ArrayList<Object> params) {
        this.unity = unity;
        this.method = method;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            method.invoke(NPAccountForUnity.getNpAccount(unity), params.toArray());
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            ToyLog.e("Fail to invoke " + method.getName() + " : " + e);
        }
    }
}
