/*
 * Lists test packages as data-bound rows and opens the test list for a tapped package when the
 * device is online. The click path reads the package by its bind-time index and passes its id,
 * name and an adjusted category to TestListActivity. Offline taps show a no-internet prompt
 * instead.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.TextPairBinding2;

import app.model.PackageInfo;

import dialog.MessageAlert;

import app.network.ConnectivityReceiver;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestListActivity;

import java.util.List;
import java.util.Objects;

import base.BaseAdapter;

public final class QuizPackageAdapter extends BaseAdapter<QuizPackageAdapter.QuizPackageViewHolder> {

    private List<PackageInfo> packages;
    /**
     * One category for the whole list, fixed at construction and forwarded with every package tap.
     */
    private int category;
    private Context context;

    public QuizPackageAdapter(Context context, List<PackageInfo> _packages, int category) {
        this.context = context;
        this.packages = _packages;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(QuizPackageViewHolder viewHolder, int index) {
        viewHolder.getBinding().setModel(packages.get(index));
        viewHolder.getBinding().executePendingBindings();
        // The index is captured at bind time, and the click reads packages.get(index) when it
        // runs.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> onPackageClick(QuizPackageAdapter.this, index, view));
    }

    @Override
    public QuizPackageViewHolder onCreateViewHolder(ViewGroup container, int view) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not applied to
        // the row.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.home_test_student_package_item, null, false);
        TextPairBinding2 ticketOrderSummaryItemBinding = (TextPairBinding2) inflate;
        return new QuizPackageViewHolder(ticketOrderSummaryItemBinding);
    }

    private static final void onPackageClick(QuizPackageAdapter quizPackageAdapter, int i, View view) {
        // Example: with category 3, a package enrolled "1" or null sends 3 and one enrolled "0"
        // sends 4; any other category is sent unchanged. Objects.equals keeps a null enrolled
        // value from throwing.
        if (ConnectivityReceiver.helper.isOnline(quizPackageAdapter.context)) {
            // category 3 becomes 4 for packages whose enrolled value is "0"
            quizPackageAdapter.context.startActivity(new Intent(quizPackageAdapter.context, TestListActivity.class).putExtra("packageId", quizPackageAdapter.packages.get(i).getPackageId()).putExtra("packageName", quizPackageAdapter.packages.get(i).getPackageName()).putExtra("category", quizPackageAdapter.category==3 ? !Objects.equals(quizPackageAdapter.packages.get(i).getEnrolled(), "0") ? 3 : 4 : quizPackageAdapter.category));
            return;
        }
        // Offline, nothing starts; only the no_internet_prompt message is shown.
        Context context = quizPackageAdapter.context;
        String string = context.getResources().getString(R.string.no_internet_prompt);
        new MessageAlert(context, string).show();
    }

    public static final class QuizPackageViewHolder extends BaseAdapter.BaseViewHolder {
        private TextPairBinding2 binding;

        public QuizPackageViewHolder(TextPairBinding2 textPairBinding) {
            super(textPairBinding.getRoot());
            this.binding = textPairBinding;
        }

        public final TextPairBinding2 getBinding() {
            return this.binding;
        }
    }
}
