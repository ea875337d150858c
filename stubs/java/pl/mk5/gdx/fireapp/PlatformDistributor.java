// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.PlatformDistributor): a facade whose work is
// done by the platform's class, named by the subclass and made by reflection.
package pl.mk5.gdx.fireapp;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public abstract class PlatformDistributor<T> {

    protected T platformObject;

    @SuppressWarnings("unchecked")
    protected PlatformDistributor() {
        String className;
        if (Gdx.app.getType() == ApplicationType.Android) {
            className = getAndroidClassName();
        } else if (Gdx.app.getType() == ApplicationType.iOS) {
            className = getIOSClassName();
        } else if (Gdx.app.getType() == ApplicationType.WebGL) {
            className = getWebGLClassName();
        } else {
            return;
        }
        try {
            platformObject = (T) ClassReflection.newInstance(ClassReflection.forName(className));
        } catch (ReflectionException e) {
            // A failed lookup throws an unchecked IllegalStateException here, where gdx-fireapp
            // throws its checked PlatformDistributorException.
            throw new IllegalStateException("No platform class " + className, e);
        }
    }

    protected abstract String getAndroidClassName();

    protected abstract String getIOSClassName();

    protected abstract String getWebGLClassName();
}
