/*
 * Wraps Java reflection to read public fields, invoke methods and build objects, by class name or
 * by instance, and rethrows every reflective failure to the caller. The methods that take
 * arguments look up signatures from the runtime classes of those arguments, so they share the same
 * matching rules.
 */
package com.jalnoren.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper {

    public static Object getFieldValue(Object obj, String fieldName) throws Exception {
        // getField finds only public fields, including inherited ones; any other field throws
        // NoSuchFieldException.
        Field field = obj.getClass().getField(fieldName);
        return field.get(obj);
    }


    public static Object getStaticFieldValue(String fullyQualifiedClassName, String fieldName) throws Exception {
        Class destClass = Class.forName(fullyQualifiedClassName);
        Field field = destClass.getField(fieldName);
        // The object argument is ignored for a static field, so passing the Class object still
        // works.
        return field.get(destClass);
    }


    public static Object createAndInvokeNoArgMethod(String fullyQualifiedClassName, String methodName) throws Exception {
        Class destClass = Class.forName(fullyQualifiedClassName);
        Object destObj = destClass.newInstance();
        // getDeclaredMethod searches only methods declared on this class itself, not inherited
        // ones, unlike invokeNoArgMethod.
        Method method = destClass.getDeclaredMethod(methodName);
        return method.invoke(destObj);
    }

    public static Object invokeNoArgMethod(Object target, String methodName) throws Exception {
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }


    public static Object invokeMethod(Object target, String methodName, Object... args) throws Exception {
        // Parameter types come from each argument's runtime class, so a method declared with an
        // int, a supertype or an interface parameter is not matched, and a null argument throws
        // NullPointerException here.
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = args[i].getClass();
        }
        Method method = target.getClass().getMethod(methodName, classes);
        return method.invoke(target, args);
    }


    public static Object invokeStaticMethod(String fullyQualifiedClassName, String methodName, Object... args)
            throws Exception {
        Class destClass = Class.forName(fullyQualifiedClassName);
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = args[i].getClass();
        }
        Method method = destClass.getMethod(methodName, classes);
        return method.invoke(null, args);
    }


    public static Object invokeStaticNoArgMethod(String fullyQualifiedClassName, String methodName) throws Exception {
        Class destClass = Class.forName(fullyQualifiedClassName);
        Method method = destClass.getMethod(methodName);
        return method.invoke(null);
    }


    public static Object newInstanceWithArgs(String fullyQualifiedClassName, Object[] initArgs) throws Exception {
        Class clazz = Class.forName(fullyQualifiedClassName);
        Class[] classes = new Class[initArgs.length];
        for (int i = 0; i < initArgs.length; i++) {
            classes[i] = initArgs[i].getClass();
        }
        Constructor constructor = clazz.getConstructor(classes);
        return constructor.newInstance(initArgs);
    }


    @SuppressWarnings("unchecked")
    public static Object newInstance(String fullyQualifiedClassName) throws Exception {
        Class clazz = Class.forName(fullyQualifiedClassName);
        // Requires a public no-argument constructor; otherwise NoSuchMethodException is thrown.
        Constructor constructor = clazz.getConstructor();
        return constructor.newInstance();
    }


    public static boolean isInstanceOf(Object target, Class clazz) {
        return clazz.isInstance(target);
    }


    public static Object getArrayElement(Object array, int index) {
        // Primitive elements come back boxed; a non-array throws IllegalArgumentException and a
        // bad index throws ArrayIndexOutOfBoundsException.
        return Array.get(array, index);
    }
}
