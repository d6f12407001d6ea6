/*
 * Collects the view ids the app's screens and dialogs look up under fixed names, each field set
 * from the matching R.id value. Lookups go through this class rather than R directly. The class
 * holds no state and no logic: adding a view means adding a field whose name matches what callers
 * use, and an id removed from the layouts makes its field fail to compile.
 */
package in.vision.galaxyclasses.app;

/**
 * The view ids that the app's screens and dialogs look up, by the names they use.
 */
public final class ViewIds {
    /**
     * Names keep their R spellings, including upper case and underscores, since callers refer to
     * them as they stand.
     */
    public static final int TEST_NAV_SECTION_LIST = R.id.TEST_NAV_SECTION_LIST;
    public static final int answeredText = R.id.answeredText;
    public static final int appearedOnText = R.id.appearedOnText;
    public static final int cancelButton = R.id.cancelButton;
    public static final int categoryRecyclerView = R.id.categoryRecyclerView;
    public static final int checkMark = R.id.checkMark;
    public static final int closeButton = R.id.closeButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentLayout = R.id.contentLayout;
    public static final int continueButton = R.id.continueButton;
    public static final int educationSection = R.id.educationSection;
    public static final int empty_card = R.id.empty_card;
    public static final int errorImage = R.id.errorImage;
    public static final int errorText = R.id.errorText;
    public static final int error_layout = R.id.error_layout;
    public static final int form_layout = R.id.form_layout;
    public static final int instructionsCard = R.id.instructionsCard;
    public static final int instructionsWebView = R.id.instructionsWebView;
    public static final int loadingView = R.id.loadingView;
    public static final int markedText = R.id.markedText;
    public static final int maxMarksText = R.id.maxMarksText;
    public static final int message = R.id.message;
    public static final int messageText = R.id.messageText;
    public static final int navHeaderImage = R.id.navHeaderImage;
    public static final int nonAvailabilityHolder = R.id.nonAvailabilityHolder;
    public static final int nonAvailabilityImage = R.id.nonAvailabilityImage;
    public static final int nonAvailabilityText = R.id.nonAvailabilityText;
    public static final int notAnsweredText = R.id.notAnsweredText;
    public static final int optionsText = R.id.optionsText;
    public static final int otherTestPackagesList = R.id.otherTestPackagesList;
    public static final int pauseInfoText = R.id.pauseInfoText;
    public static final int pdfCategoriesRecycler = R.id.pdfCategoriesRecycler;
    public static final int pdfList = R.id.pdfList;
    public static final int pdfResourcesRecycler = R.id.pdfResourcesRecycler;
    public static final int programList = R.id.programList;
    /**
     * progressBar and progress_bar are two separate ids, not aliases; a lookup must use the one
     * its layout declares.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int questionCard = R.id.questionCard;
    public static final int questionLabel = R.id.questionLabel;
    public static final int question_text = R.id.question_text;
    public static final int quizDetails = R.id.quizDetails;
    public static final int quizInfo = R.id.quizInfo;
    public static final int quizPager = R.id.quizPager;
    public static final int quizRecyclerView = R.id.quizRecyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int retryButton = R.id.retryButton;
    public static final int sectionLayout = R.id.sectionLayout;
    public static final int sectionList = R.id.sectionList;
    public static final int sectionNameText = R.id.sectionNameText;
    public static final int sectionalTimerText = R.id.sectionalTimerText;
    public static final int sectionsLayout = R.id.sectionsLayout;
    public static final int sectionsText = R.id.sectionsText;
    public static final int spinner = R.id.spinner;
    public static final int startButton = R.id.startButton;
    public static final int studentTestPackagesList = R.id.studentTestPackagesList;
    public static final int submitBeforeTimeText = R.id.submitBeforeTimeText;
    public static final int submitButton = R.id.submitButton;
    public static final int testDurationText = R.id.testDurationText;
    public static final int tick = R.id.tick;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int totalQuestionsText = R.id.totalQuestionsText;
    public static final int unvisitedText = R.id.unvisitedText;
    public static final int videoList = R.id.videoList;
    public static final int webView = R.id.webView;

    /**
     * Private, so the class is never instantiated; only its static fields are used.
     */
    private ViewIds() {
    }
}
