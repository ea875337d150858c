/*
 * Creates JDK dynamic proxies, plus a handler that forwards each proxied call to a target object.
 * The handler looks the method up again in the target's own class loader, so an interface from one
 * loader can drive an implementation from another. containsFlag is a separate membership check
 * that also accepts a ":dev" variant on Android debug builds.
 */
package app.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class ProxyUtil {

    public static <T> T createProxy(Class<T> type, InvocationHandler handler) {
        // A null handler, including the one wrapHandler returns for a null target, yields a null
        // proxy.
        if (handler == null) {
            return null;
        }
        Object proxy = java.lang.reflect.Proxy.newProxyInstance(
                ProxyUtil.class.getClassLoader(),
                new Class<?>[]{type},
                handler
        );
        return type.cast(proxy);
    }

    public static boolean containsFlag(Collection<String> discountTypes, String discountType) {
        if (discountTypes.contains(discountType)) {
            return true;
        }
        // For example, ["promo:dev"] matches "promo" only when the build type is eng or userdebug.
        if (isDebugBuild() && discountTypes.contains(discountType + ":dev")) {
            return true;
        }
        return false;
    }

    public static InvocationHandler wrapHandler(Object target) {
        if (target == null) {
            return null;
        }

        return new DelegatingInvocationHandler(target);
    }

    private static class DelegatingInvocationHandler implements InvocationHandler {
        private final Object target;

        public DelegatingInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] misc) throws Throwable {
            ClassLoader targetClassLoader = target.getClass().getClassLoader();
            try {
                final Method targetMethod = resolveMethod(method, targetClassLoader);
                return targetMethod.invoke(target, misc);

            } catch (InvocationTargetException ite) {
                Throwable targetException = ite.getTargetException();
                // Rethrows the target's own exception, so callers see it as if they had called the
                // target directly.
                throw targetException;

            } catch (ReflectiveOperationException re) {
                throw new RuntimeException("Reflection failed for method " + method, re);
            }
        }
    }


    public static Method resolveMethod(Method method, ClassLoader loader) throws ClassNotFoundException, NoSuchMethodException {
        // forName with initialize set to true runs static initialisers on first load, and
        // getDeclaredMethod finds only methods declared on that exact class, using the parameter
        // types from the caller's loader.
        final Class<?> loadedClass = Class.forName(method.getDeclaringClass().getName(), true, loader);

        final Class<?>[] parameterTypes = method.getParameterTypes();
        return loadedClass.getDeclaredMethod(method.getName(), parameterTypes);
    }

    private static boolean isDebugBuild() {
        final String buildType = android.os.Build.TYPE;
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }
}
