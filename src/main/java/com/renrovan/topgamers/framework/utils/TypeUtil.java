/*
 * Builds an instance of a generic type argument declared on an object's class chain, using
 * reflection and a no-argument constructor.
 */
package com.renrovan.topgamers.framework.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @describe 泛型工具
 */
public class TypeUtil {

    /**
     * 创建 o 的类继承的第 i 个泛型参数（比如 BaseActivity<P, M> 的 P）的实例；
     * 从 o 的类向父类查找第一个写明了具体类型的父类，找不到或无法创建时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getType(Object o, int i) {
        for (Class<?> clazz = o.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                // A parameterized superclass whose argument at i is a type variable or out of
                // range is skipped in favour of its own superclass; e.g. for Base<A, B> with A
                // concrete, i=0 builds A.
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return ((Class<T>) args[i]).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
