package uk.co.quasaren.functions;

import java.lang.reflect.Method;

public class Reflection {

    /**
     * @return The static method of that name and those parameter types, or null if there is none.
     */
    public static Method getStaticMethod(Class<?> c, String name, Class<?>... parameterTypes) {
        try {
            return c.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls a static method.
     *
     * @return What the method returns, or null if it could not be called.
     */
    public static Object invokeStaticMethod(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
