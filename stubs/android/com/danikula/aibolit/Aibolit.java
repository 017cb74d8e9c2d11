/*
 * Stand-in for the Aibolit view injection library, which no package registry serves (see
 * README.md, stubs/). It does the real work: fields annotated with @InjectView get the views of
 * their ids, and methods annotated with the listener annotations become the views' listeners;
 * private members of the holder and of its superclasses are reached too.
 */
package com.danikula.aibolit;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectOnItemClickListener;
import com.danikula.aibolit.annotation.InjectOnItemSelectedListener;
import com.danikula.aibolit.annotation.InjectView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Aibolit {

    private interface ViewSource {
        View findViewById(int id);
    }

    public static void doInjections(Object holder, final Activity activity) {
        inject(holder, new ViewSource() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void doInjections(Object holder, final View view) {
        inject(holder, new ViewSource() {
            @Override
            public View findViewById(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(final Object holder, ViewSource source) {
        for (Class<?> type = holder.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView != null) {
                    field.setAccessible(true);
                    try {
                        field.set(holder, find(source, injectView.value(), holder));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                method.setAccessible(true);
                InjectOnClickListener onClick = method.getAnnotation(InjectOnClickListener.class);
                if (onClick != null) {
                    find(source, onClick.value(), holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            invoke(method, holder, view);
                        }
                    });
                }
                InjectOnItemClickListener onItemClick = method.getAnnotation(InjectOnItemClickListener.class);
                if (onItemClick != null) {
                    ((AdapterView<?>) find(source, onItemClick.value(), holder)).setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    invoke(method, holder, parent, view, position, id);
                                }
                            });
                }
                InjectOnItemSelectedListener onItemSelected = method.getAnnotation(InjectOnItemSelectedListener.class);
                if (onItemSelected != null) {
                    ((AdapterView<?>) find(source, onItemSelected.value(), holder)).setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    invoke(method, holder, parent, view, position, id);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                }
            }
        }
    }

    private static View find(ViewSource source, int id, Object holder) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException(String.format("no view with id 0x%x for %s", id, holder.getClass().getName()));
        }
        return view;
    }

    private static void invoke(Method method, Object holder, Object... args) {
        try {
            method.invoke(holder, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
