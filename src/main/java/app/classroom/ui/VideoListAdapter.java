package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.databinding.LessonBaseBinding;
import base.BaseAdapter;
import callback.ChangeListener;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.R;

/**
 * Adapter for displaying a list of video lessons in a RecyclerView.
 *
 * Each lesson item shows a title (Lesson 1, Lesson 2, etc.).
 * Clicking on an item notifies the listener.
 *
 * @param _list array of ClassroomVideo objects representing the lessons
 * @param _callbacks listener to handle lesson click events
 *
 *                   <p>Usage: </p>
 * <pre>{@code
 *           VideoListAdapter adapter = new VideoListAdapter(lessons, callback);
 *           recyclerView.setAdapter(adapter);
 * }</pre>
 */
public final class VideoListAdapter extends BaseAdapter<VideoListAdapter.VideoViewHolder> {

    /**
     * Holds the caller's array itself, so getItemCount follows its length directly.
     */
    private ClassroomVideo[] lessons;
    private final ChangeListener listener;

    public VideoListAdapter(ClassroomVideo[] _list, ChangeListener _callbacks) {
        lessons = _list;
        listener = _callbacks;
    }

    /**
     * Returns the total number of lessons.
     */
    @Override
    public int getItemCount() {
        return lessons.length;
    }

    /**
     * Binds lesson data to the ViewHolder.
     *
     * @param holder the ViewHolder
     * @param position index of the lesson in the array
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        ClassroomVideo lesson = lessons[position];
        holder.getBinding().setLesson(lesson);
        // The title comes from the adapter position, not the lesson, so position 0 reads "Lesson
        // 1" and reordering renumbers the lessons.
        String lessonName = "Lesson " + (position + 1);
        holder.getBinding().titleText.setText(lessonName);
    }

    /**
     * Creates a ViewHolder for lesson items.
     *
     * @param parent parent ViewGroup
     * @param viewType view type (not used in this adapter)
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the item view itself.
        LessonBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_classroom_video_list,
                parent,
                false
        );
        return new VideoViewHolder(binding);
    }

    /**
     * ViewHolder for each lesson item.
     *
     * Handles binding of lesson data to the binding object and click events.
     *
     * @param binding binding for the lesson item layout
     */
    public final class VideoViewHolder extends BaseViewHolder {

        private final LessonBaseBinding binding;

        public VideoViewHolder(LessonBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder. It reads the lesson from the binding at click
            // time, so a recycled holder reports the lesson it currently shows.
            binding.container.setOnClickListener(v -> onItemClick(VideoViewHolder.this, VideoListAdapter.this, v));
        }

        private void onItemClick(VideoViewHolder holder, VideoListAdapter adapter, View it) {
            ClassroomVideo selectedLesson = holder.binding.getLesson();
            // A holder that has not been bound yet has no lesson, and the click is ignored.
            if (selectedLesson != null) {
                adapter.listener.onChange(selectedLesson);
            }
        }

        /**
         * Returns the binding for this lesson item.
         */
        public final LessonBaseBinding getBinding() {
            return binding;
        }
    }
}
