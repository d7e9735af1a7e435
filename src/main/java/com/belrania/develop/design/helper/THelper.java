/*
 * getInstance walks the class chain to find a generic type argument. getNewInstance builds on it
 * to create an object of that class with the no-argument constructor.
 */
package com.belrania.develop.design.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 读取子类声明的泛型实参：LonHLifecycle* 由此得到 ViewModel 类，LonHViewMode 由此创建 Repository。
 */
public class THelper {

    /**
     * 从 object 的类往上找第一个带具体类型实参的父类声明，返回第 index 个实参的类。
     * 例如 class A extends LonHLifecycleActivity&lt;MyViewMode&gt;，getInstance(a, 0) 得到 MyViewMode.class；
     * 找不到时返回 null。
     */
    public static Class<?> getInstance(Object object, int index) {
        if (object == null) return null;
        Class<?> clazz = object.getClass();
        // Each level is checked in turn. If B extends A and A extends LonHLifecycleActivity<Vm>,
        // B's superclass is not parameterized, so the walk moves on and finds Vm at A.
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // An index outside a level's argument count does not end the search; the walk goes
                // on to the next superclass.
                if (index >= 0 && index < args.length) {
                    Type arg = args[index];
                    // A type variable such as T in class Base<T> extends X<T> is neither a class
                    // nor a parameterized type, so the search moves further up.
                    if (arg instanceof Class) return (Class<?>) arg;
                    // A parameterized argument gives its raw class; for example, List<String>
                    // yields List.class.
                    if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 用无参构造创建第 index 个泛型实参的实例；无法解析或创建时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNewInstance(Object object, int index) {
        Class<?> clazz = getInstance(object, index);
        if (clazz == null) return null;
        try {
            // Needs an accessible no-argument constructor. Failing to create the object throws
            // IllegalStateException, while failing to resolve the type returns null.
            return (T) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
