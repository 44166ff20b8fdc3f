package app.bridge;

import meta.call.dispatch.CallDispatcher;

/**
 * Static entry points only; the class holds no state.
 */
public class CallBridge {
    // Forwards the call unchanged to the dispatcher.
    public static Object delegate(int code, int mode, long handle, String name, Object target) {
        return CallDispatcher.dispatch(code, mode, handle, name, target);
    }

    /**
     * Declared native, so calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native Object a(int code, int mode, long handle, String name, Object target);
}
