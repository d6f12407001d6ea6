package app.db.dao;

import app.db.entity.User;

import java.util.List;

public interface UserDao {

    /**
     * Fails instead of replacing when the row clashes on a unique key.
     */
    void insert(User user);


    void updateTelephoneVerificationDate(long mid, String verificationDate);

    // resets the user's row to the logged-out placeholder values
    void logout(long mid);


    List<User> getAllUsers();

    void deleteAll();

}
