package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

public class ReflectionHelper {
    public static final     ReflectionFactory FACTORY;

    static {
        ReflectionFactory factory = null;
        try {
            // Any failure to find, instantiate or cast the class leaves factory null, so a plain
            // ReflectionFactory is used instead.
            Class<?> implCls = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factory = (ReflectionFactory) implCls.newInstance();
        } catch (ClassCastException e) {
            // fall back to the default factory
        } catch (ClassNotFoundException e) {
            // fall back to the default factory
        } catch (InstantiationException e) {
            // fall back to the default factory
        } catch (IllegalAccessException e) {
            // fall back to the default factory
        }
        FACTORY = factory == null ? new ReflectionFactory() : factory;
    }


    public static KClass kClassOf(Class clazz) {
        return FACTORY.getOrCreateKotlinClass(clazz);
    }

    public static String renderType(Lambda type) {
        return FACTORY.renderLambdaToString(type);
    }

    /**
     * Passes the type to the factory, ignores its result and returns the same object it was given.
     */
    public static KProperty1 ensureTypeRegistered(PropertyReference1 type) {
        FACTORY.property1(type);
        return type;
    }
}
