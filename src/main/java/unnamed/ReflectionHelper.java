package unnamed;

public class ReflectionHelper {
    public static final     sz FACTORY;

    static {
        sz factory = null;
        try {
            // Any failure to find, instantiate or cast the class leaves factory null, so a plain
            // sz is used instead.
            Class<?> implCls = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factory = (sz) implCls.newInstance();
        } catch (ClassCastException e) {
            // fall back to the default factory
        } catch (ClassNotFoundException e) {
            // fall back to the default factory
        } catch (InstantiationException e) {
            // fall back to the default factory
        } catch (IllegalAccessException e) {
            // fall back to the default factory
        }
        FACTORY = factory == null ? new sz() : factory;
    }


    public static f00 kClassOf(Class clazz) {
        return FACTORY.a(clazz);
    }

    public static String renderType(nz type) {
        return FACTORY.a(type);
    }

    /**
     * Passes the type to the factory, ignores its result and returns the same object it was given.
     */
    public static k00 ensureTypeRegistered(oz type) {
        FACTORY.a(type);
        return type;
    }
}
