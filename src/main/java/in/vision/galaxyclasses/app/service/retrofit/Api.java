package in.vision.galaxyclasses.app.service.retrofit;

import uc.b_2;
import xc.a_2;
import xc.o_2;

/**
 * Each endpoint takes one String body and returns b_2<String>. Parsing the reply is left to the
 * caller.
 */
public interface Api {

    /**
     * Paths have no leading slash and end with one. New endpoints should keep that form so they
     * resolve the same way.
     */
    @o_2("v1/keys/")
    b_2<String> getSecureInfo(@a_2 String body);

    @o_2("v1/app/version_validate/")
    b_2<String> getVersionValidationStatus(@a_2 String body);

    @o_2("v1/user/signup/")
    b_2<String> signUp(@a_2 String params);

    @o_2("v1/user/email/verify/")
    b_2<String> generateEmailOTP(@a_2 String params);

    @o_2("v1/app/otp/verify/")
    b_2<String> verifyOTP(@a_2 String params);

    @o_2("v1/user/login/")
    b_2<String> login(@a_2 String params);

    @o_2("v1/user/save/password/")
    b_2<String> savePassword(@a_2 String params);

    @o_2("v1/home/")
    b_2<String> getHomeFragmentContents(@a_2 String params);

    @o_2("v1/token/logout/")
    b_2<String> logout(@a_2 String params);

    /**
     * This resend call uses a different path from generateEmailOTP, and so does the mobile variant
     * below.
     */
    @o_2("v1/app/otp/generate/")
    b_2<String> generateEmailOTPResend(@a_2 String params);

    @o_2("v1/home/liveclasslist/")
    b_2<String> getLiveClasses(@a_2 String params);

    @o_2("v1/course/study_materials/")
    b_2<String> getPackages(@a_2 String params);

    @o_2("v1/course/study/material/details/")
    b_2<String> getStudyMaterialList(@a_2 String params);

    @o_2("v1/section/video/")
    b_2<String> getVideoFragmentContents(@a_2 String params);

    @o_2("v1/videos/")
    b_2<String> getSectionVideos(@a_2 String params);

    /**
     * Home, list, detail and result for prelim tests use the v2 prefix. The start, status, reset
     * and submit calls stay on v1.
     */
    @o_2("v2/home/test/")
    b_2<String> getTestFragmentContents(@a_2 String params);

    @o_2("v2/course/prelim/")
    b_2<String> getTestListForPackage(@a_2 String params);

    @o_2("v2/course/prelim/test/info/")
    b_2<String> getTestDetails(@a_2 String params);

    /**
     * tellTestIsStarting and updateTestStartTime post to the same path. Only the body the caller
     * builds tells them apart.
     */
    @o_2("v1/course/prelim/test/start/")
    b_2<String> tellTestIsStarting(@a_2 String params);

    @o_2("v1/course/prelim/test/status/update/")
    b_2<String> testPauseAndResume(@a_2 String params);

    @o_2("v1/course/prelim/test/start/")
    b_2<String> updateTestStartTime(@a_2 String params);

    @o_2("v1/course/prelim/test/reset/")
    b_2<String> resetTest(@a_2 String params);

    @o_2("v1/course/prelim/test/submit/")
    b_2<String> submitTestEntire(@a_2 String params);

    @o_2("v1/course/prelim/test/section/submit/")
    b_2<String> submitTestSection(@a_2 String params);

    /**
     * Called for periodic answer uploads, separate from the section and full-test submits above.
     */
    @o_2("v1/course/prelim/questions/submit/")
    b_2<String> submitTestPeriodic(@a_2 String params);

    @o_2("v2/course/prelim/test/result/")
    b_2<String> getResultData(@a_2 String params);

    @o_2("v1/course/prelim/test/details/")
    b_2<String> getResultPdfAndWebviewDetails(@a_2 String params);

    @o_2("v1/course/prelim/question/bookmark/")
    b_2<String> bookmarkQuestion(@a_2 String params);

    @o_2("v1/course/prelim/compare/result/")
    b_2<String> getResultCompareData(@a_2 String params);

    @o_2("v1/course/classroom/")
    b_2<String> getClassroomPackages(@a_2 String params);

    @o_2("v1/course/classroom/schedule/")
    b_2<String> getClassroomSchedule(@a_2 String params);

    @o_2("v1/course/classroom/previousclasslist/")
    b_2<String> getClassroomList(@a_2 String params);

    @o_2("v1/course/classroom/handouts/")
    b_2<String> getAllClassroomHandouts(@a_2 String params);

    @o_2("v1/course/classroom/announcements/data/")
    b_2<String> getClassroomAnnouncements(@a_2 String params);

    @o_2("v1/course/classroom/class/info/")
    b_2<String> getClassroomInfo(@a_2 String params);

    @o_2("v1/course/classroom/class/handouts/")
    b_2<String> getClassroomHandouts(@a_2 String params);

    @o_2("v1/course/classroom/class/feedback/")
    b_2<String> getClassroomFeedback(@a_2 String params);

    @o_2("v1/course/classroom/class/feedback/submit/")
    b_2<String> submitClassroomFeedback(@a_2 String params);

    @o_2("v1/course/classroom/class/assignment/")
    b_2<String> getClassroomAssignments(@a_2 String params);

    @o_2("v1/course/classroom/class/assignment/submit/")
    b_2<String> submitClassroomAssignment(@a_2 String params);

    @o_2("v1/course/classroom/class/chat/data/")
    b_2<String> getClassroomChatInfo(@a_2 String params);

    @o_2("v1/course/classroom/class/chat/send/")
    b_2<String> sendClassroomChatMessage(@a_2 String params);

    @o_2("v1/course/classroom/class/selftest/")
    b_2<String> getClassroomSelfTest(@a_2 String params);

    @o_2("v1/course/classroom/class/video/")
    b_2<String> getClassroomVideoConfig(@a_2 String params);

    @o_2("v1/course/classroom/liveclass/")
    b_2<String> getLiveClassroomVideoConfig(@a_2 String params);

    /**
     * getToken and updateLoginLogApp share the v1/token/ prefix with logout.
     */
    @o_2("v1/token/")
    b_2<String> getToken(@a_2 String params);

    @o_2("v1/user/")
    b_2<String> getUserProfile(@a_2 String params);

    @o_2("v1/user/update/")
    b_2<String> changeProfileData(@a_2 String params);

    @o_2("v1/air/")
    b_2<String> getAIRMonths(@a_2 String params);

    @o_2("v1/air/programs/")
    b_2<String> getAIR(@a_2 String params);

    @o_2("v1/user/mobile/verify/")
    b_2<String> generateMobileOTP(@a_2 String params);

    /**
     * getMonths posts to the parent of the monthly_mcq and infographics paths.
     */
    @o_2("v1/resources/")
    b_2<String> getMonths(@a_2 String params);

    @o_2("v1/token/update/")
    b_2<String> updateLoginLogApp(@a_2 String params);

    @o_2("v1/jobs/")
    b_2<String> getJobAlerts(@a_2 String params);

    @o_2("v1/gk/")
    b_2<String> getGKUpdates(@a_2 String params);

    @o_2("v1/current_affairs/")
    b_2<String> getCurrentAffairs(@a_2 String params);

    @o_2("v1/resources/monthly_mcq/")
    b_2<String> getMCQCurrentAffairs(@a_2 String params);

    @o_2("v1/resources/infographics/")
    b_2<String> getInfographics(@a_2 String params);

    @o_2("v1/pdf-resources/")
    b_2<String> getPDFResources(@a_2 String params);

    @o_2("v1/app/institute_centres/")
    b_2<String> getContactUs(@a_2 String params);

    @o_2("v1/app/aboutus/")
    b_2<String> getAboutUs(@a_2 String params);

    @o_2("v1/app/tnc/")
    b_2<String> getTermsAndConditions(@a_2 String params);

    @o_2("v1/app/institute_policies/")
    b_2<String> getHelpAndSupport(@a_2 String params);

    @o_2("v1/quiz/sections/")
    b_2<String> getQuizSections(@a_2 String params);

    @o_2("v1/quiz/section/tests/")
    b_2<String> getQuizListForParticularSection(@a_2 String params);

    @o_2("v1/quiz/student/test/details/")
    b_2<String> getBasicDetailsOfParticularQuiz(@a_2 String params);

    @o_2("v1/instruction/")
    b_2<String> getTestInstructions(@a_2 String params);
}
