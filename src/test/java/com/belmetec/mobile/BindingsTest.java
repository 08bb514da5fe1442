package com.belmetec.mobile;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every view binding in the build inflates its layout from the app's resources and finds every view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // app widgets such as ChainTabBar take their activity from the context they are inflated with
        Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        context.setTheme(R.style.MyTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        File dir = new File(getClass().getResource("/com/belmetec/mobile/databinding").toURI());
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class"));
        Arrays.sort(names);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> binding = Class.forName("com.belmetec.mobile.databinding." + name.replace(".class", ""));
            try {
                try {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(context), false);
                } catch (NoSuchMethodException merge) {
                    // a <merge> layout inflates straight into its parent
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(context));
                }
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue(names.length > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
