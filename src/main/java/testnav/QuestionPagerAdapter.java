/*
 * Pages through a section's questions, one TestQuestionFragment per question, each built with the
 * section id and whether solutions are shown. toggleShowSolutions flips that flag. Because
 * getItemPosition reports every page as changed, the pager then rebuilds its pages so the new
 * fragments get the new flag.
 */
package testnav;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.test.fragment.TestQuestionFragment;

import app.model.TestQuestion;

public final class QuestionPagerAdapter extends FragmentStatePagerAdapter {
   private List<TestQuestion> questions;
   private int sectionId;
   private boolean showSolutions;

   public QuestionPagerAdapter(List<TestQuestion> listQuestions, int sectionId, boolean showSolutions, FragmentManager fm) {
      super(fm);
      this.questions = listQuestions;
      this.sectionId = sectionId;
      this.showSolutions = showSolutions;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
   }

   @Override
   public int getCount() {
      return this.questions.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      // The cast means every page instantiated here must be a TestQuestionFragment; any other
      // fragment type throws ClassCastException.
      return (TestQuestionFragment)super.instantiateItem(container, position);
   }

   @Override
   public Fragment getItem(int position) {
      // The flag is read when the page is created, so pages built after a toggle use the new
      // value.
      return TestQuestionFragment.Companion.newInstance(this.sectionId, this.showSolutions, this.questions.get(position));
   }

   public final TestQuestion getQuestion(int position) {
      return this.questions.get(position);
   }

   public final void toggleShowSolutions() {
      this.showSolutions ^= true;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemPosition(Object object) {
      // -2 is PagerAdapter.POSITION_NONE. It marks every existing page as gone, so
      // notifyDataSetChanged recreates the pages instead of keeping fragments with the old flag.
      return -2;
   }
}
