/*
 * On creation, loads class "A" by reflection, constructs it with the int 1 and calls its
 * pay(double) with 10, which invoke widens to 10.0. Any failure, including a missing class,
 * constructor or method, is caught and dropped.
 */
package com.kx.taojin;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.kx.taojin.base.BaseActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> clazz = Class.forName("A");
            Method pay = clazz.getMethod("pay", double.class);
            Constructor<?> constructor = clazz.getConstructor(int.class);
            Object o = constructor.newInstance(1);
            pay.invoke(o, 10);
        } catch (Exception e) {
            e.getCause();
        }
    }
}
