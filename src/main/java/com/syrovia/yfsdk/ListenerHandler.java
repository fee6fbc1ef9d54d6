/*
 * Wraps a listener in a dynamic proxy that implements the listener class's interfaces and moves
 * each interface call onto the given Activity's UI thread. Interface calls return null at once, so
 * proxied methods must return void; a primitive return type would fail unboxing.
 */
package com.syrovia.yfsdk;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 回调代理：对监听器接口的每次调用都放到 activity 的 UI 线程上执行。
 */
public class ListenerHandler {

    public static Object getProxy(final Object listener, final Activity activity) {
        Class<?> cls = listener.getClass();
        // getInterfaces lists only interfaces the class declares itself, not those of its
        // superclasses, so cast the proxy to one of those.
        return Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                // toString/hashCode/equals 直接调用，不切线程
                if (method.getDeclaringClass() == Object.class) {
                    // The real return value is passed back here, unlike interface calls.
                    return method.invoke(listener, args);
                }
                // runOnUiThread runs at once when already on the UI thread and otherwise posts;
                // either way the caller gets null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(listener, args);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            // Unwraps the listener's own exception so it is rethrown on the UI
                            // thread as thrown, with checked ones wrapped in RuntimeException.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                });
                return null;
            }
        });
    }
}
