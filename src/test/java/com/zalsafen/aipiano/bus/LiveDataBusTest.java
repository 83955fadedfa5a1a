package com.zalsafen.aipiano.bus;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The bus is not sticky: an observer gets only what is set after it registers, unless it asks. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    @Test
    public void anObserverMissesEarlierValuesUnlessItObservesSticky() {
        CustomStickLiveData<Object> bus = LiveDataBus.INSTANCE.with("NotifyNeedLogin");
        bus.setValue(1);
        // Screens register in onCreate, as here, and see values from onStart on.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).create();
        List<Object> plain = new ArrayList<>(), sticky = new ArrayList<>();
        bus.observe(screen.get(), plain::add);
        bus.observeStick(screen.get(), sticky::add);
        screen.start().resume();
        bus.setValue(2);
        assertEquals(List.of(2), plain);
        assertEquals(List.of(1, 2), sticky);
    }
}
