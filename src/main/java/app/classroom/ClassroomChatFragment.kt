/*
 * Shows the chat of one classroom video in a list with a send box, taking the video and its
 * package from the fragment arguments. While the fragment is resumed, pollTimer calls
 * fetchMessages, which asks the activity-scoped ChatViewModel to load the chat. The result comes
 * back through chatLiveData to handleChatResult, which may adopt the server's polling interval and
 * then fills the list. A send goes through the same view model, and a successful reply to it
 * triggers an immediate reload. Exiting removes the fragment and sets fullscreenState on the
 * activity's PlaybackViewModel, and a FINISHED send status also exits.
 */
package app.classroom

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseStateFragment
import app.classroom.ui.ChatAdapter
import app.classroom.viewmodel.ChatViewModel
import app.classroom.viewmodel.PlaybackViewModel
import app.test.model.TestStatus
import app.util.TextFiltersKt
import app.version.ChatPoller
import app.worker.PollingWorker
import classroom.ClassroomChatData
import classroom.ClassroomProgram
import classroom.ClassroomVideo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse

class ClassroomChatFragment : BaseStateFragment(), View.OnClickListener {

    /**
     * Set only in onContentViewCreated when the view is non-null, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerChat: RecyclerView
    private lateinit var edtMsg: TextInputEditText
    private lateinit var fabSend: FloatingActionButton

    private var toolbar: Toolbar? = null

    /**
     * Both view models are obtained from the activity, so other fragments of the same activity get
     * the same instances. The activity!! throws if first read while detached, and the first read
     * happens in onAttach.
     */
    private val sharedViewModel: ChatViewModel by lazy {
        ViewModelProviders.of(activity!!).get(ChatViewModel::class.java)
    }
    private val chatViewModel: PlaybackViewModel by lazy {
        ViewModelProviders.of(activity!!).get(PlaybackViewModel::class.java)
    }

    /**
     * Read once from the arguments. If either value is missing, loading and sending only log a
     * message.
     */
    private val classroomVideo: ClassroomVideo? by lazy {
        arguments?.getParcelable<ClassroomVideo?>("video")
    }
    private val classroomPackage: ClassroomProgram? by lazy {
        arguments?.getParcelable<ClassroomProgram?>("package")
    }

    // Reloads the chat periodically while the fragment is resumed
    private val pollTimer = ChatPoller { fetchMessages() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so updates are delivered only while it is active.
        sharedViewModel.chatLiveData.observe(this) {
            handleChatResult(it)
        }
        sharedViewModel.chatMessageLiveData.observe(this) {
            handlePackageResult(it)
        }
        sharedViewModel.chatSendStatus.observe(this) {
            handleStatus(it)
        }
    }

    override fun onContentViewCreated(view: View?) {
        view?.let {
            toolbar = it.findViewById(R.id.toolbar)
            recyclerChat = it.findViewById(R.id.recycler_chat)
            edtMsg = it.findViewById(R.id.edt_msg_type)
            fabSend = it.findViewById(R.id.fab_msg_send)
            fabSend.setOnClickListener(this)
            TextFiltersKt.addEmojiFilter(edtMsg)
        }
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        toolbar?.apply {
            // Only a video with isLive == true gets the live title; a false or null video gets the
            // plain chat title.
            title = getString(
                    if (classroomVideo?.isLive == true)
                        R.string.live_chat
                    else
                        R.string.chat)
            activity.setSupportActionBar(this)
        } ?: logMessage("No toolbar found")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_classroom_chat_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cross ->
                exitChat()
        }
        // The superclass result is returned even after the cross item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only between onResume and onPause, so no reloads happen in the background.
        pollTimer.stop()
    }

    override fun onResume() {
        super.onResume()
        pollTimer.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classroom_chat
    }

    override fun retryLoading() {
        super.retryLoading()
        fetchMessages()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fab_msg_send -> {
                val text = edtMsg.text.toString()
                when {
                    // Whitespace-only input such as "   " is rejected with a message and left in
                    // the box.
                    text.isBlank() -> {
                        showMessage(getString(R.string.msg_chat_empty_message_send))
                    }
                    else                      -> {
                        classroomPackage?.let { pkg ->
                            classroomVideo?.let { vid ->
                                sharedViewModel.sendChat(pkg, vid, text)
                            } ?: logMessage("ClassroomVideo is NULL")
                        } ?: logMessage("ClassroomPackage is NULL")
                        // The box is cleared and the keyboard hidden even when a null package or
                        // video meant nothing was sent.
                        edtMsg.text?.clear()
                        hideKeyboard()
                    }
                }
            }
        }
    }

    private fun fetchMessages() {
        classroomPackage?.let { pkg ->
            classroomVideo?.let { vid ->
                sharedViewModel.loadChat(pkg, vid)
            } ?: logMessage("ClassroomVideo is NULL")
        } ?: logMessage("ClassroomPackage is NULL")
    }

    private fun showMessages(chatRoom: ClassroomChatData) {
        // An empty list leaves the current adapter and its rows unchanged, but success is still
        // reported.
        if (chatRoom.messages.isNotEmpty()) {
            // The adapter is built on the first non-empty load and reused after that, with each
            // later load replacing its list.
            if (recyclerChat.adapter is ChatAdapter) {
                val adapter = recyclerChat.adapter as ChatAdapter
                adapter.setMessages(chatRoom.messages)
            } else {
                val adapter = ChatAdapter(chatRoom.messages)
                recyclerChat.adapter = adapter
            }
            // Scrolls to the last index, for example position 11 for 12 messages. The isNotEmpty
            // check keeps this from being -1.
            recyclerChat.scrollToPosition(chatRoom.messages.size - 1)
        } else {
            logMessage("There are no new messages!")
        }
        showStatus(true, "Success")
    }

    private fun exitChat() {
        removeFragment(this)
        chatViewModel.fullscreenState.value = true
    }

    /**
     * A null result shows (false, ""), and a failed response shows its own message. A success with
     * no chat data shows (true, message) without touching the list.
     */
    private fun handleChatResult(result: Pair<ClassroomChatData?, ApiResponse>?) {
        var status = false
        var message = ""
        result?.let {
            val response = it.second
            status = response.isStatus
            message = response.message
            if (status) {
                it.first?.let { chatRoom ->
                    // Take the polling interval from the server while the poller is idle
                    if (pollTimer.state == PollingWorker.WorkerState.IDLE) {
                        chatRoom.apiInterval?.let { delay ->
                            if (delay > 0) {
                                try {
                                    pollTimer.setDelay(delay)
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    showMessages(chatRoom)
                } ?: showStatus(status, message)
            } else {
                showStatus(status, message)
            }
        } ?: showStatus(status, message)
    }

    /**
     * A successful send reloads right away instead of waiting for the next poll.
     */
    private fun handlePackageResult(result: ApiResponse) {
        if (result.isStatus) {
            fetchMessages()
        } else {
            showMessage(getString(R.string.there_was_a_problem))
        }
    }

    /**
     * Only FINISHED closes the chat; null and other statuses are ignored.
     */
    private fun handleStatus(status: TestStatus?) {
        if (status == TestStatus.FINISHED) {
            exitChat()
        }
    }
}
