/*
 * Drives the app through Robolectric against the stub server from StubServerTest: it launches
 * whatever activity the manifest marks as launcher, waits for the feed to fill, checks its first
 * row, then clicks the task button and checks that the task page loads its list and profit.
 */
package cn.lannenia.svideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lannenia.svideo.module.task.ui.TaskPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app from its launcher: the feed from the server, then the task page. Prints what the first
 * screen shows.
 */
public class AppStartTest extends StubServerTest {

    @Test
    public void launcherShowsFeedAndOpensTaskPage() throws Exception {
        // The launch intent is resolved from the package manager, so the test follows the manifest
        // rather than naming the main activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = launch(launcher, launch).get();
        RecyclerView feed = main.findViewById(R.id.main_recycler_view);
        // Waits for six items and for at least one laid-out row, since the first row is read next.
        await(() -> feed.getAdapter().getItemCount() == 6 && feed.getChildCount() > 0);

        TextView title = feed.getChildAt(0).findViewById(R.id.video_title_txt);
        TextView praise = feed.getChildAt(0).findViewById(R.id.video_praise_txt);
        TextView taskButton = main.findViewById(R.id.main_task_txt);
        System.out.println("First screen: " + main.getTitle() + " | video \"" + title.getText() + "\" | praise "
                + praise.getText() + " | button " + taskButton.getText() + " | feed of " + feed.getAdapter().getItemCount());
        assertEquals("海边日落", title.getText().toString());
        assertEquals("9999", praise.getText().toString());

        taskButton.performClick();
        // Robolectric records the started intent instead of running it, so the task page is
        // launched by hand below, which also lets the base class destroy it afterwards.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskPageActivity.class.getName(), next.getComponent().getClassName());
        TaskPageActivity taskPage = launch(TaskPageActivity.class, next).get();
        RecyclerView tasks = taskPage.findViewById(R.id.task_recycler_view);
        TextView coin = taskPage.findViewById(R.id.coin_txt);
        // Waits for three tasks and the coin text, after which the cash text is expected to be in
        // place too.
        await(() -> tasks.getAdapter().getItemCount() == 3 && coin.getText().toString().equals("50金币"));
        assertEquals("0.05元", ((TextView) taskPage.findViewById(R.id.cash_txt)).getText().toString());
    }
}
