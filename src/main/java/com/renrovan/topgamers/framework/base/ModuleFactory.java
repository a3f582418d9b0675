/*
 * Process-wide registry that maps a name to an implementation class. registerMoudlApi stores the
 * pair, and createMoudleApi looks up the requested type's full class name and builds an instance
 * through the no-argument constructor.
 */
package com.renrovan.topgamers.framework.base;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleFactory {
    private volatile static ModuleFactory instance = null;
    private final String TAG = "ModuleFactory";
    private ConcurrentHashMap<String,Class<?>> mModules = null;

    private ModuleFactory(){
        mModules = new ConcurrentHashMap<>();
    }

    public static ModuleFactory getInstance() {

        if (instance == null) {

            synchronized (ModuleFactory.class) {

                if (instance == null) {
                    instance = new ModuleFactory();
                }
            }
        }
        return instance;
    }

    public <T> T createMoudleApi(Class<T> moduleType) {
        // Returns null while nothing has been registered.
        if (mModules==null || mModules.size() == 0) {
            return null;
        }

        Object bean = null;
        try {
            // Keyed by the full class name; an unregistered type returns null.
            Class<?> clazz = mModules.get(moduleType.getName());
            if (clazz == null) {
                return null;
            }
            // Creates a new instance on every call. If construction fails with an access or
            // instantiation error, the exception is printed and null is returned.
            bean = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return (T) bean;
    }

    public void registerMoudlApi(String name, Class<?> clazz) {
        if (mModules ==null){
            throw new RuntimeException();
        }
        Log.i(TAG,"registerMoudlApi,key = "+name +"value = " + clazz);
        // A later registration under the same name replaces the earlier class.
        mModules.put(name,clazz);

    }

}
