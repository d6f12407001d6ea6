/*
 * Declares the app's backend calls as a Retrofit service. Each method POSTs its body to a path
 * under the Retrofit base URL and returns a Call that does nothing until it is executed or
 * enqueued. The paths fall into groups: sign-in and OTP, home content, study material and videos,
 * prelim tests and results, classrooms, profile and tokens, resources, static app pages and
 * quizzes. Most paths are on v1, and four test and result reads are on v2.
 */
package in.vision.galaxyclasses.app.service.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each endpoint takes one String body and returns Call<String>. Parsing the reply is left to the
 * caller.
 */
public interface Api {

    /**
     * No path has a leading slash, so Retrofit resolves each one relative to the base URL's path
     * instead of replacing it. Every path also ends with a slash.
     */
    @POST("v1/keys/")
    Call<String> getSecureInfo(@Body String body);

    @POST("v1/app/version_validate/")
    Call<String> getVersionValidationStatus(@Body String body);

    /**
     * The String body is sent as it is given. How it is encoded on the wire depends on the
     * converter the Retrofit instance was built with.
     */
    @POST("v1/user/signup/")
    Call<String> signUp(@Body String params);

    /**
     * This posts to a user/ path, while verifyOTP and generateEmailOTPResend use app/otp/ paths.
     */
    @POST("v1/user/email/verify/")
    Call<String> generateEmailOTP(@Body String params);

    @POST("v1/app/otp/verify/")
    Call<String> verifyOTP(@Body String params);

    @POST("v1/user/login/")
    Call<String> login(@Body String params);

    @POST("v1/user/save/password/")
    Call<String> savePassword(@Body String params);

    /**
     * A Call can run only once, so a caller that retries must clone it or call this method again.
     */
    @POST("v1/home/")
    Call<String> getHomeFragmentContents(@Body String params);

    @POST("v1/token/logout/")
    Call<String> logout(@Body String params);

    @POST("v1/app/otp/generate/")
    Call<String> generateEmailOTPResend(@Body String params);

    @POST("v1/home/liveclasslist/")
    Call<String> getLiveClasses(@Body String params);

    @POST("v1/course/study_materials/")
    Call<String> getPackages(@Body String params);

    @POST("v1/course/study/material/details/")
    Call<String> getStudyMaterialList(@Body String params);

    @POST("v1/section/video/")
    Call<String> getVideoFragmentContents(@Body String params);

    @POST("v1/videos/")
    Call<String> getSectionVideos(@Body String params);

    /**
     * This uses v2, while the start, status, reset and submit calls for the same tests stay on v1.
     */
    @POST("v2/home/test/")
    Call<String> getTestFragmentContents(@Body String params);

    @POST("v2/course/prelim/")
    Call<String> getTestListForPackage(@Body String params);

    @POST("v2/course/prelim/test/info/")
    Call<String> getTestDetails(@Body String params);

    /**
     * This shares its path with updateTestStartTime. Both reach the same endpoint and differ only
     * in the body callers pass.
     */
    @POST("v1/course/prelim/test/start/")
    Call<String> tellTestIsStarting(@Body String params);

    @POST("v1/course/prelim/test/status/update/")
    Call<String> testPauseAndResume(@Body String params);

    /**
     * Same endpoint as tellTestIsStarting.
     */
    @POST("v1/course/prelim/test/start/")
    Call<String> updateTestStartTime(@Body String params);

    @POST("v1/course/prelim/test/reset/")
    Call<String> resetTest(@Body String params);

    @POST("v1/course/prelim/test/submit/")
    Call<String> submitTestEntire(@Body String params);

    @POST("v1/course/prelim/test/section/submit/")
    Call<String> submitTestSection(@Body String params);

    /**
     * This posts to questions/submit/, which is a separate endpoint from the section and
     * whole-test submit paths.
     */
    @POST("v1/course/prelim/questions/submit/")
    Call<String> submitTestPeriodic(@Body String params);

    @POST("v2/course/prelim/test/result/")
    Call<String> getResultData(@Body String params);

    @POST("v1/course/prelim/test/details/")
    Call<String> getResultPdfAndWebviewDetails(@Body String params);

    @POST("v1/course/prelim/question/bookmark/")
    Call<String> bookmarkQuestion(@Body String params);

    @POST("v1/course/prelim/compare/result/")
    Call<String> getResultCompareData(@Body String params);

    /**
     * The classroom calls below share the v1/course/classroom/ prefix. The ones under class/ cover
     * a single class's info, handouts, feedback, assignments, chat, self test and video.
     */
    @POST("v1/course/classroom/")
    Call<String> getClassroomPackages(@Body String params);

    @POST("v1/course/classroom/schedule/")
    Call<String> getClassroomSchedule(@Body String params);

    @POST("v1/course/classroom/previousclasslist/")
    Call<String> getClassroomList(@Body String params);

    @POST("v1/course/classroom/handouts/")
    Call<String> getAllClassroomHandouts(@Body String params);

    @POST("v1/course/classroom/announcements/data/")
    Call<String> getClassroomAnnouncements(@Body String params);

    @POST("v1/course/classroom/class/info/")
    Call<String> getClassroomInfo(@Body String params);

    @POST("v1/course/classroom/class/handouts/")
    Call<String> getClassroomHandouts(@Body String params);

    @POST("v1/course/classroom/class/feedback/")
    Call<String> getClassroomFeedback(@Body String params);

    @POST("v1/course/classroom/class/feedback/submit/")
    Call<String> submitClassroomFeedback(@Body String params);

    @POST("v1/course/classroom/class/assignment/")
    Call<String> getClassroomAssignments(@Body String params);

    @POST("v1/course/classroom/class/assignment/submit/")
    Call<String> submitClassroomAssignment(@Body String params);

    @POST("v1/course/classroom/class/chat/data/")
    Call<String> getClassroomChatInfo(@Body String params);

    @POST("v1/course/classroom/class/chat/send/")
    Call<String> sendClassroomChatMessage(@Body String params);

    @POST("v1/course/classroom/class/selftest/")
    Call<String> getClassroomSelfTest(@Body String params);

    @POST("v1/course/classroom/class/video/")
    Call<String> getClassroomVideoConfig(@Body String params);

    @POST("v1/course/classroom/liveclass/")
    Call<String> getLiveClassroomVideoConfig(@Body String params);

    @POST("v1/token/")
    Call<String> getToken(@Body String params);

    @POST("v1/user/")
    Call<String> getUserProfile(@Body String params);

    @POST("v1/user/update/")
    Call<String> changeProfileData(@Body String params);

    @POST("v1/air/")
    Call<String> getAIRMonths(@Body String params);

    @POST("v1/air/programs/")
    Call<String> getAIR(@Body String params);

    @POST("v1/user/mobile/verify/")
    Call<String> generateMobileOTP(@Body String params);

    /**
     * getMonths reads v1/resources/, and its monthly_mcq/ and infographics/ subpaths back the next
     * calls. getPDFResources uses the separate v1/pdf-resources/ path.
     */
    @POST("v1/resources/")
    Call<String> getMonths(@Body String params);

    @POST("v1/token/update/")
    Call<String> updateLoginLogApp(@Body String params);

    @POST("v1/jobs/")
    Call<String> getJobAlerts(@Body String params);

    @POST("v1/gk/")
    Call<String> getGKUpdates(@Body String params);

    @POST("v1/current_affairs/")
    Call<String> getCurrentAffairs(@Body String params);

    @POST("v1/resources/monthly_mcq/")
    Call<String> getMCQCurrentAffairs(@Body String params);

    @POST("v1/resources/infographics/")
    Call<String> getInfographics(@Body String params);

    @POST("v1/pdf-resources/")
    Call<String> getPDFResources(@Body String params);

    /**
     * These page calls sit under v1/app/, and their method names differ from the paths, as
     * getContactUs posting to institute_centres/ shows.
     */
    @POST("v1/app/institute_centres/")
    Call<String> getContactUs(@Body String params);

    @POST("v1/app/aboutus/")
    Call<String> getAboutUs(@Body String params);

    @POST("v1/app/tnc/")
    Call<String> getTermsAndConditions(@Body String params);

    @POST("v1/app/institute_policies/")
    Call<String> getHelpAndSupport(@Body String params);

    /**
     * The quiz calls narrow step by step: from sections, to one section's tests, to one quiz's
     * details.
     */
    @POST("v1/quiz/sections/")
    Call<String> getQuizSections(@Body String params);

    @POST("v1/quiz/section/tests/")
    Call<String> getQuizListForParticularSection(@Body String params);

    @POST("v1/quiz/student/test/details/")
    Call<String> getBasicDetailsOfParticularQuiz(@Body String params);

    /**
     * This posts to the top-level v1/instruction/ path, outside the test and quiz prefixes.
     */
    @POST("v1/instruction/")
    Call<String> getTestInstructions(@Body String params);
}
