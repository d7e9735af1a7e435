/*
 * Checks that a value sent by a repository reaches an activity observer through its view model,
 * with the activity two generic levels below LonHLifecycleActivity. NoteRepository sends under the
 * key note, NoteViewMode links it to the activity, and NoteActivity registers a success observer
 * for that key that appends to notes.
 */
package com.belrania.develop.design.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.develop.design.lifecycle.LonHViewMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LonHLifecycleActivityTest {

    public static class NoteRepository extends LonHRepository {
        void save(String note) {
            // The key note must match the one NoteActivity registers; a different key would leave
            // notes empty.
            sendSuccess("note", note);
        }
    }

    public static class NoteViewMode extends LonHViewMode<NoteRepository> {
        public NoteViewMode(Application app) {
            super(app);
        }
    }

    /** Two levels down, as NewsListActivity sits under VideoActivity. */
    public abstract static class BaseNoteActivity<T extends LonHViewMode> extends LonHLifecycleActivity<T> {
        final List<String> notes = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void requestBusiness() {
        }
    }

    public static class NoteActivity extends BaseNoteActivity<NoteViewMode> {
        @Override
        protected void observerSuccessData() {
            // Registered for String values under note, observed with this activity as the
            // lifecycle owner.
            registerSuccess("note", String.class).observe(this, notes::add);
        }
    }

    @Test
    public void repositoryResultReachesTheScreenThroughItsViewModel() {
        // setup drives the activity through create, start and resume, so the observer is active
        // before save runs.
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class).setup().get();

        // The view model's class is expected to be NoteViewMode, the type argument given at the
        // bottom of the hierarchy.
        assertTrue(activity.viewModel instanceof NoteViewMode);
        activity.viewModel.mRepository.save("已保存");

        // No looper idling happens between save and these checks, so the value must arrive before
        // save returns.
        assertEquals(1, activity.notes.size());
        assertEquals("已保存", activity.notes.get(0));
    }
}
