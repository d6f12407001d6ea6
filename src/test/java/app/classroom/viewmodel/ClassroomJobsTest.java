package app.classroom.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.S3Info;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.notify.UploadAction;
import app.storage.DownloadFileHelper;
import classroom.ClassroomAssignment;
import classroom.ClassroomChatData;
import classroom.ClassroomFeedback;
import classroom.ClassroomHandout;
import classroom.ClassroomVideo;
import download.Downloadable;
import download.Uploadable;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import in.vision.galaxyclasses.app.component.classroom.activity.SignedIn;

/**
 * A class's chat, feedback, handouts and assignments through the classroom view models and the
 * download managers, with the steps the class screen's fragments take, until those screens join.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {
    private SignedIn session;
    private ClassroomVideo lecture;

    @Before
    public void signIn() throws Exception {
        session = new SignedIn();
        lecture = session.lecture("Indus Valley Civilisation");
    }

    @After
    public void stop() {
        session.host.stop();
    }

    @Test
    public void chatSentThenReadBack() throws Exception {
        ChatViewModel chat = new ChatViewModel();
        chat.sendChat(session.programme, lecture, "Was Lothal a port?");
        assertTrue(session.host.until(() -> chat.getChatMessageLiveData().getValue() != null));
        assertTrue(chat.getChatMessageLiveData().getValue().isStatus());
        chat.loadChat(session.programme, lecture);
        assertTrue(session.host.until(() -> chat.getChatLiveData().getValue() != null));
        ClassroomChatData room = chat.getChatLiveData().getValue().getFirst();
        assertEquals(1, room.getMessages().size());
        assertEquals("Was Lothal a port?", room.getMessages().get(0).getComment());
    }

    @Test
    public void feedbackSubmitted() throws Exception {
        QuestionViewModel questions = new QuestionViewModel();
        questions.loadQuestions(session.programme, lecture);
        assertTrue(session.host.until(() -> questions.getQuestionLiveData().getValue() != null));
        ClassroomFeedback feedback = questions.getQuestionLiveData().getValue().getFirst();
        assertFalse(feedback.isSubmitted());
        for (ClassroomFeedback.Question q : feedback.getQuestions()) q.setAnswer(4);
        feedback.setComment("Clear and useful");
        questions.submitAnswer(session.programme, lecture, feedback);
        assertTrue(session.host.until(() -> questions.getAnswerLiveData().getValue() != null));
        assertTrue(questions.getAnswerLiveData().getValue().isStatus());

        QuestionViewModel again = new QuestionViewModel();
        again.loadQuestions(session.programme, lecture);
        assertTrue(session.host.until(() -> again.getQuestionLiveData().getValue() != null));
        assertTrue(again.getQuestionLiveData().getValue().getFirst().isSubmitted());
        assertEquals(Integer.valueOf(4), again.getQuestionLiveData().getValue().getFirst().getQuestions().get(2).getAnswer());
    }

    @Test
    public void handoutDownloadedToTheAppsFolder() throws Exception {
        session.withS3();
        ProgressViewModel handouts = new ProgressViewModel();
        handouts.loadProgress(session.programme, lecture);
        assertTrue(session.host.until(() -> handouts.getProgressLiveData().getValue() != null));
        S3Info s3 = handouts.getProgressLiveData().getValue().getFirst().getS3Info();
        ClassroomHandout notes = handouts.getProgressLiveData().getValue().getFirst().getHandouts().get(0);

        File file = new DownloadFileHelper(session.host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM, notes.getS3Key());
        DownloadManager2.instance.download(new Downloadable.DownloadableBuilder(file).asS3().setBucket(s3.getBucket())
                .setKey(s3.getFolder() + notes.getS3Key()).setFileType(FileExtension.PDF)
                .setCustomId(String.valueOf(notes.getId())).setProtection(ProtectionMode.NONE).build());
        assertTrue(session.host.until(file::exists));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void assignmentPdfUploadedAndSeenByTheServer() throws Exception {
        session.withS3();
        VideoViewModel assignments = new VideoViewModel();
        assignments.loadVideoList(session.programme, lecture);
        assertTrue(session.host.until(() -> assignments.getVideoListLiveData().getValue() != null));
        ClassroomAssignment assignment = assignments.getVideoListLiveData().getValue().getFirst()[0];
        assertEquals(null, assignment.getDownloadInfo(ClassroomAssignment.DownloadFileType.UNCHECKED));

        byte[] answer = "%PDF-1.4\n% map of the Harappan sites\n%%EOF\n".getBytes("ISO-8859-1");
        File picked = new File(session.host.app.getCacheDir(), "answer.pdf");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(answer);
        }
        S3Info upload = assignment.getUploadInfo();
        String[] uploadedKey = new String[1];
        TransferManager.INSTANCE.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UploadAction.ACTION_UPLOAD_COMPLETE.getAction().equals(intent.getAction())) {
                    uploadedKey[0] = ((Uploadable) intent.getParcelableExtra("uploadable")).getKey();
                }
            }
        });
        TransferManager.INSTANCE.upload(new Uploadable.UploadableBuilder(picked).asS3().setKey(upload.getKey())
                .setBucket(upload.getBucket() + "/" + upload.getFolder()).setFileType(FileExtension.PDF)
                .setCustomId(String.valueOf(assignment.getId())).build());
        assertTrue(session.host.until(() -> uploadedKey[0] != null));
        assignments.loadVideoFile(session.programme, lecture, uploadedKey[0]);
        assertTrue(session.host.until(() -> assignments.getVideoLiveData().getValue() != null));
        assertTrue(assignments.getVideoLiveData().getValue().isStatus());
        assertArrayEquals(answer, session.host.server.assignmentUpload(1001, assignment.getId()));
    }
}
