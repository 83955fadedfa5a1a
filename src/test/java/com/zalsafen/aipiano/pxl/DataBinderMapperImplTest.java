/*
 * Checks the generated data binding mapper by reading its private layout lookup table through
 * reflection and inflating every layout it maps into a throwaway FrameLayout. Every mismatch, null
 * view field or exception is collected rather than failing on the first, so one run reports all
 * broken layouts at once. A second test binds a UserInfo and a version string into the settings
 * layout and checks the texts after executePendingBindings.
 */
package com.zalsafen.aipiano.pxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.zalsafen.aipiano.bean.UserInfo;
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every screen rests on this: each mapped layout inflates into its own binding, every view field filled. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private static LayoutInflater inflater() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before any inflation so layouts that refer to theme attributes can
        // resolve them.
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity);
    }

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllViews() throws Exception {
        Field lookupField = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookupField.setAccessible(true);
        // The field is static, hence get(null); its keys are layout resource ids.
        SparseIntArray lookup = (SparseIntArray) lookupField.get(null);
        LayoutInflater inflater = inflater();
        FrameLayout parent = new FrameLayout(inflater.getContext());
        List<String> problems = new ArrayList<>();
        for (int i = 0; i < lookup.size(); i++) {
            String name = inflater.getContext().getResources().getResourceEntryName(lookup.keyAt(i));
            StringBuilder type = new StringBuilder();
            // Derives the expected binding name from the layout name: activity_setting becomes
            // ActivitySetting, so the class must start with ActivitySettingBinding, which also
            // admits suffixed forms such as ActivitySettingBindingImpl.
            for (String part : name.split("_")) type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            try {
                // With attachToParent false the parent only supplies layout params, so one
                // FrameLayout serves every layout.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, lookup.keyAt(i), parent, false);
                binding.executePendingBindings();
                if (!binding.getClass().getSimpleName().startsWith(type + "Binding")) {
                    problems.add(name + " -> " + binding.getClass().getSimpleName());
                }
                // Walks from the generated class up to ViewDataBinding, so view fields declared in
                // an intermediate binding superclass are checked as well.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        boolean view = View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType());
                        // The public check comes before get, so only public fields are read and no
                        // setAccessible is needed.
                        if (view && Modifier.isPublic(f.getModifiers()) && f.get(binding) == null) {
                            problems.add(name + "." + f.getName() + " is null");
                        }
                    }
                }
            } catch (Exception | LinkageError e) {
                // LinkageError is caught alongside Exception, so a class that fails to load for
                // one layout is recorded and the loop moves on to the next layout.
                problems.add(name + ": " + e);
            }
        }
        // Checked before the problem list, so a change in how many layouts the mapper holds fails
        // first.
        assertEquals(106, lookup.size());
        assertTrue(String.join("\n", problems), problems.isEmpty());
    }

    @Test
    public void boundVariablesShowAfterExecutePendingBindings() {
        ActivitySettingBinding binding = DataBindingUtil.inflate(inflater(), R.layout.activity_setting, null, false);
        UserInfo user = new UserInfo();
        user.setName("Ann");
        user.setMobile("13800001234");
        binding.setVariable(BR.version, "5.1.7");
        binding.setUserInfo(user);
        binding.executePendingBindings();
        assertEquals("5.1.7", binding.tvCurrentVersion.getText().toString());
        assertEquals("Ann", binding.tvName.getText().toString());
        assertEquals("13800001234", binding.tvMobile.getText().toString());
    }
}
