package meta.call.dispatch;

import java.lang.reflect.Method;

public class CallDispatcher {
    /**
     * Runs the public no-argument method called name on target and returns its result, or null
     * when it can't be found or throws. code, mode and handle are passed by unread.
     */
    public static Object dispatch(int code, int mode, long handle, String name, Object target) {
        try {
            // getMethod finds only public methods, inherited ones included, and here only those
            // with no parameters.
            Method method = target.getClass().getMethod(name);
            return method.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
