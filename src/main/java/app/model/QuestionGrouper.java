/*
 * Sorts a test report's questions into per-section lists for one result filter, such as correct,
 * incorrect or unattempted, and collects bookmarked questions separately. filterQuestions first
 * records the language count and each section's number-to-name mapping. It then passes every
 * matching question to addToSection, which files it under its section's name. All maps and lists
 * live on the instance and are never cleared, so each further call adds to what earlier calls
 * built, including repeated section names.
 */
package app.model;

import app.test.model.ResultFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QuestionGrouper {
    private final ArrayList<Question> bookmarked = new ArrayList();
    private final HashMap<String, ArrayList<Question>> questionsBySection = new HashMap();
    private final HashMap<ResultFilter, Boolean> loadedTypes = new HashMap();
    private final ArrayList<String> sectionNames = new ArrayList();
    private final HashMap<Integer, String> sectionNameById = new HashMap<>();
    /**
     * Starts at 1 and is replaced by the first syllabus entry's number of languages whenever a
     * non-empty syllabus is present, even if that value is null.
     */
    private Integer languages = 1;

    /**
     * The filter is marked as loaded only when at least one question matches it, so a filter with
     * no matches, and BOOKMARK, never appears in loadedTypes. A section number with no known name
     * maps to a null key, and all such questions share the one list stored under that key.
     */
    private final void addToSection(Question question, ResultFilter resultFilter) {
        this.loadedTypes.put(resultFilter, Boolean.TRUE);
        ArrayList arrayList = new ArrayList();
        if (this.questionsBySection.containsKey(sectionNameById.get(question.getSectionNo()))) {
            ArrayList existing = (ArrayList) this.questionsBySection.get(sectionNameById.get(question.getSectionNo()));
            if (existing != null) {
                existing.add(question);
            }
            this.questionsBySection.put(sectionNameById.get(question.getSectionNo()), existing);
            return;
        }
        arrayList.add(question);
        this.questionsBySection.put(sectionNameById.get(question.getSectionNo()), arrayList);
    }

    public final ArrayList<Question> getBookmarked() {
        return this.bookmarked;
    }

    public final HashMap<String, ArrayList<Question>> getQuestionsBySection() {
        return this.questionsBySection;
    }

    public final ArrayList<String> getSectionNames() {
        return this.sectionNames;
    }

    public final HashMap<ResultFilter, Boolean> getLoadedTypes() {
        return this.loadedTypes;
    }

    public final Integer getLanguages() {
        return this.languages;
    }

    public final void setLanguages(Integer num) {
        this.languages = num;
    }

    public final void filterQuestions(ResultFilter resultFilter, TestReport testReport) {
        String sectionName;
        Intrinsics.checkNotNullParameter(resultFilter, "fragmentType");
        Intrinsics.checkNotNullParameter(testReport, "testResult");
        List<ExamSettings> syllabus = testReport.getSyllabus();
        if (syllabus != null && !syllabus.isEmpty()) {
            setLanguages(syllabus.get(0).getTotalLanguages());
        }
        List<SectionResult> sections = testReport.getSections();
        if (sections != null) {
            for (SectionResult sectionResult : sections) {
                this.sectionNameById.put(sectionResult.getSectionNo(), sectionResult.getSectionName());
                if ((sectionName = sectionResult.getSectionName()) != null) {
                    getSectionNames().add(sectionName);
                }
            }
        }
        List<Question> questions = testReport.getQuestions();
        if (questions != null) {
            for (Question question : questions) {
                switch (resultFilter) {
                    // The comparison is case-sensitive and the response is not trimmed. A response
                    // of " " therefore counts here and also as unattempted, and a null response
                    // counts as incorrect whenever the answer is non-null.
                    case INCORRECT:
                        if (!StringsKt.equals(question.getStudentResponse(), question.getAnswer(), false) && !StringsKt.equals(question.getStudentResponse(), "", false)) {
                            addToSection(question, resultFilter);
                        }
                        break;
                    // Kotlin's equals treats two nulls as equal, so a question with neither a
                    // response nor an answer counts as correct.
                    case CORRECT:
                        if (StringsKt.equals(question.getStudentResponse(), question.getAnswer(), false)) {
                            addToSection(question, resultFilter);
                        }
                        break;
                    // Only a non-null response that is empty after trimming qualifies; a null
                    // response fails the comparison and is left out.
                    case UNATTEMPTED: {
                        String studentResponse = question.getStudentResponse();
                        CharSequence charSequence = null;
                        if (studentResponse != null) {
                            charSequence = StringsKt.trim(studentResponse);
                        }
                        if (StringsKt.equals(charSequence == null ? null : charSequence.toString(), "", false)) {
                            addToSection(question, resultFilter);
                        }
                        break;
                    }
                    case ALL:
                        addToSection(question, resultFilter);
                        break;
                    // Bookmarked questions go to the flat bookmarked list, not to the section map.
                    case BOOKMARK:
                        if (question.isBookmarked()) {
                            getBookmarked().add(question);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
