/*
 * Declares three operations on a cached question store: clear it, read every question, and insert
 * a list of questions.
 */
package app.db.dao;

import java.util.List;

import app.model.Question;

public interface QuestionCacheDao {
    void clearAll();

    List<Question> getAll();

    void insertQuestions(List<Question> questions);
}
