/*
 * Shows only the text messages of a classroom chat in a RecyclerView: the given list is filtered
 * into textMessages, and that list alone backs the item count and binding. setMessages rebuilds
 * the filtered list and refreshes the whole view.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;

import classroom.ClassroomChatData;

import app.databinding.BaseLinearLayoutBinding;

import in.vision.galaxyclasses.app.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatAdapter extends BaseAdapter<ChatAdapter.ChatViewHolder> {
    /**
     * Holds only TEXT messages, so RecyclerView positions index this list, not the full message
     * list.
     */
    private final List<ClassroomChatData.ChatMessage> textMessages;
    /**
     * Set only by the constructor; setMessages does not change it.
     */
    private List<ClassroomChatData.ChatMessage> messages;

    public ChatAdapter(List<ClassroomChatData.ChatMessage> _list) {
        super();
        this.messages = _list;
        this.textMessages = new ArrayList<>();
        filterTextMessages(this.messages);
    }

    private final void filterTextMessages(List<ClassroomChatData.ChatMessage> list) {
        for (ClassroomChatData.ChatMessage chatMessage : list) {
            // Messages of any other type are dropped and never shown, and the order of text
            // messages is kept.
            if (chatMessage.getMessageType() == ClassroomChatData.ChatMessage.MessageType.TEXT) {
                this.textMessages.add(chatMessage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.textMessages.size();
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.getBinding().setItem(this.textMessages.get(position));
        // Applies the new item at once instead of on the next frame, so the row has its content
        // when it is measured.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_classroom_chat, parent, false);
        return new ChatViewHolder((BaseLinearLayoutBinding) binding);
    }

    public final void setMessages(List<ClassroomChatData.ChatMessage> list) {
        // Cleared first so that filtering the new list does not add to the old entries.
        this.textMessages.clear();
        filterTextMessages(list);
        notifyDataSetChanged();
    }


    public final class ChatViewHolder extends BaseAdapter.BaseViewHolder {
        private final BaseLinearLayoutBinding binding;

        public ChatViewHolder(BaseLinearLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final BaseLinearLayoutBinding getBinding() {
            return this.binding;
        }
    }
}
