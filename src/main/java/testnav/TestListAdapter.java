/*
 * Lists the tests of one package as cards showing the title, id, question count and duration,
 * scheduled date, and a colored status strip. Binding works out from the local scheduled date
 * whether the test is not yet released or not scheduled, dims such cards, and passes those flags
 * with the row's TestResult to the click handler. On a click the handler checks connectivity
 * first. It then shows a toast, opens TestInstructionsActivity for statuses 2 and 3, or opens
 * ResultActivity for status 10, passing the package id and test id as extras.
 */
package testnav;

import app.util.DateUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import app.network.ConnectivityReceiver;
import dialog.MessageAlert;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity;

import java.util.List;

import app.model.TestResult;

public final class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {
   private Context context;
   private String packageId;
   private List<TestResult> testStatuses;

   public TestListAdapter(Context context, String packageId, List<TestResult> listTestStatus) {
      this.context = context;
      this.packageId = packageId;
      this.testStatuses = listTestStatus;
   }

   /**
    * The flags come from the bind that attached this listener, so they reflect the date as judged
    * at bind time, not at the moment of the click.
    */
   private static final void onItemClick(TestListAdapter adapter, boolean releaseInFuture, boolean dateBlank, TestResult testStatus, View view) {
      ConnectivityReceiver.ConnectivityHelper connectivity = ConnectivityReceiver.helper;
      // Offline taps skip every check below and show the no-internet prompt instead.
      if (connectivity.isOnline(adapter.context)) {
         boolean canStart = false;
         if (releaseInFuture) {
            // 0 is Toast.LENGTH_SHORT. The future-release check comes before the blank-date check,
            // so a row with both flags set shows the release message.
            Toast.makeText(adapter.context, "Test not released yet.", 0).show();
         } else if (dateBlank) {
            Toast.makeText(adapter.context, "Test not scheduled yet.", 0).show();
         } else {
            // Without a test id nothing is opened, though the duration is still logged below.
            Number testIdValue = testStatus.getTestId();
            if (testIdValue != null) {
               int testId = testIdValue.intValue();
               Integer status = testStatus.getTestStatus();
               // Statuses 2 and 3 both lead to the instructions screen. The whole TestResult is
               // passed under "testStatus", and the test id is passed as a string.
               if (status != null && status.intValue() == 2 || status != null && status.intValue() == 3) {
                  canStart = true;
               }

               if (canStart) {
                  Context startContext = adapter.getContext();
                  Context intentContext = adapter.getContext();
                  startContext.startActivity(
                     new Intent(
                           intentContext,
                           TestInstructionsActivity.class
                           )
                        .putExtra("packageId", adapter.getPackageId())
                        .putExtra("testStatus", testStatus)
                        .putExtra("testId", String.valueOf(testId))
                  );
               } else if (status != null && status.intValue() == 10) {
                  // Status 10 opens the result screen with the test and package ids. Any other
                  // status, or null, opens nothing.
                  Context startContext = adapter.getContext();
                  Context intentContext = adapter.getContext();
                  startContext.startActivity(
                     new Intent(intentContext, ResultActivity.class)
                        .putExtra("testId", String.valueOf(testId))
                        .putExtra("packageId", adapter.getPackageId())
                  );
               }
            }

            StringBuilder message = new StringBuilder();
            message.append(" STATUS OBJECT duration ");
            message.append(testStatus.getTestDuration());
            Logger.debug("TEST LIST ACTIVITY", message.toString());
         }
      } else {
         // The alert is built on the adapter's context with the no_internet_prompt string.
         Context alertContext = adapter.context;
         Resources resources = alertContext.getResources();
         String prompt = resources.getString(R.string.no_internet_prompt);
         MessageAlert alert = new MessageAlert(alertContext, prompt);
         alert.show();
      }
   }

   @Override
   public TestListAdapter.TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_package_test_list, parent, false);
      return new TestListAdapter.TestViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.testStatuses.size();
   }

   public final Context getContext() {
      return this.context;
   }

   public final String getPackageId() {
      return this.packageId;
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onBindViewHolder(TestListAdapter.TestViewHolder viewHolder, int position) {
      // Computes the date flags once per bind and uses them both for display and for the click
      // listener set at the end.
      TestResult testStatus = this.testStatuses.get(position);
      // True whenever DateUtils does not report the yyyy-MM-dd scheduled date as being in the
      // past.
      boolean releaseInFuture = !DateUtils.isDateInPast(testStatus.getLocalScheduled(), "yyyy-MM-dd");
      boolean dateBlank = DateUtils.isBlankDate(testStatus.getLocalScheduled());
      StringBuilder message = new StringBuilder();
      message.append(" is ");
      message.append(testStatus.getLocalScheduled());
      Logger.debug("Local scheduled", message.toString());
      message = new StringBuilder();
      message.append(" is ");
      message.append(releaseInFuture);
      Logger.debug("IsReleaseInFuture", message.toString());
      message = new StringBuilder();
      message.append(" is ");
      message.append(dateBlank);
      Logger.debug("IsDateBlank", message.toString());
      viewHolder.getTestTitle().setText(testStatus.getLocalTestName());
      // The id goes through a StringBuilder to become text, so a null id shows as "null".
      TextView testIdView = viewHolder.getTestId();
      message = new StringBuilder();
      message.append(testStatus.getTestId());
      message.append("");
      testIdView.setText(message.toString());
      TextView textView = viewHolder.getMarksTimeQuestions();
      // Builds text such as "25 questions / 30 mins" from the question count and duration.
      message = new StringBuilder();
      message.append(testStatus.getTotalQuestions());
      message.append(" questions / ");
      message.append(testStatus.getTestDuration());
      message.append(" mins");
      textView.setText(message.toString());
      View view = viewHolder.getRootCardView();
      float alpha;
      // Cards that are both released and scheduled show at full opacity; all others are dimmed to
      // 0.7.
      if (!releaseInFuture && !dateBlank) {
         alpha = 1.0F;
      } else {
         alpha = 0.7F;
      }

      view.setAlpha(alpha);
      if (dateBlank) {
         viewHolder.getDateReleased().setText("Not scheduled yet");
      } else {
         textView = viewHolder.getDateReleased();
         message = new StringBuilder();
         // The builder only yields the display pattern, so the yyyy-MM-dd date is shown as day,
         // full month name and year.
         message.append("dd MMMM, yyyy");
         message.append("");
         textView.setText(DateUtils.reformatDate(testStatus.getLocalScheduled(), "yyyy-MM-dd", message.toString()));
      }

      // Each handled status sets the strip color, clickability and message visibility. A status
      // outside 2, 3, 5, 7, 8 and 10, or null, changes none of them, so a recycled holder keeps
      // what its previous row set.
      Integer status = testStatus.getTestStatus();
      if (status != null && status.intValue() == 2) {
         view = viewHolder.getStatusStripView();
         view.setBackgroundColor(this.context.getResources().getColor(R.color.test_state_scheduled));
         viewHolder.getStatusStripView().setClickable(true);
         // The server message shows only for statuses 5, 7 and 8.
         viewHolder.getTestMessage().setVisibility(View.GONE);
      } else if (status != null && status.intValue() == 3) {
         view = viewHolder.getStatusStripView();
         view.setBackgroundColor(this.context.getResources().getColor(R.color.test_state_resume));
         viewHolder.getStatusStripView().setClickable(true);
         viewHolder.getTestMessage().setVisibility(View.GONE);
      } else if (status != null && (status.intValue() == 5 || status.intValue() == 7 || status.intValue() == 8)) {
         view = viewHolder.getStatusStripView();
         view.setBackgroundColor(this.context.getResources().getColor(R.color.test_state_not_scheduled));
         // Only this branch calls setEnabled on the strip; the other branches set clickable but
         // leave the enabled state as it was.
         viewHolder.getStatusStripView().setClickable(false);
         viewHolder.getStatusStripView().setEnabled(false);
         viewHolder.getTestMessage().setVisibility(View.VISIBLE);
         viewHolder.getTestMessage().setText(testStatus.getMessage());
      } else if (status != null && status.intValue() == 10) {
         view = viewHolder.getStatusStripView();
         view.setBackgroundColor(this.context.getResources().getColor(R.color.test_state_attempted));
         viewHolder.getStatusStripView().setClickable(true);
         viewHolder.getTestMessage().setVisibility(View.GONE);
      }

      // The lambda captures this bind's flags and TestResult, and it replaces any listener from an
      // earlier bind.
      viewHolder.itemView.setOnClickListener(clicked -> onItemClick(this, releaseInFuture, dateBlank, testStatus, clicked));
   }

   /**
    * Caches the row's views once per inflated item, so binding does not repeat findViewById
    * lookups.
    */
   public static final class TestViewHolder extends RecyclerView.ViewHolder {
      private View rootCardView;
      private TextView testTitle;
      private TextView dateReleased;
      private TextView testId;
      private TextView marksTimeQuestions;
      private TextView testMessage;
      private View statusStripView;

      /**
       * The text fields are cast to TextView, so the item_package_test_list layout must use text
       * views for those ids or construction throws ClassCastException.
       */
      public TestViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.root_cardview);
         this.rootCardView = view;
         view = itemView.findViewById(R.id.test_title);
         this.testTitle = (TextView)view;
         view = itemView.findViewById(R.id.date_released);
         this.dateReleased = (TextView)view;
         view = itemView.findViewById(R.id.test_id);
         this.testId = (TextView)view;
         view = itemView.findViewById(R.id.marks_time_questions);
         this.marksTimeQuestions = (TextView)view;
         view = itemView.findViewById(R.id.testMessage);
         this.testMessage = (TextView)view;
         view = itemView.findViewById(R.id.view_strip_status);
         this.statusStripView = view;
      }

      public final TextView getDateReleased() {
         return this.dateReleased;
      }

      public final TextView getMarksTimeQuestions() {
         return this.marksTimeQuestions;
      }

      public final View getRootCardView() {
         return this.rootCardView;
      }

      public final TextView getTestId() {
         return this.testId;
      }

      public final TextView getTestMessage() {
         return this.testMessage;
      }

      public final TextView getTestTitle() {
         return this.testTitle;
      }

      public final View getStatusStripView() {
         return this.statusStripView;
      }
   }
}
