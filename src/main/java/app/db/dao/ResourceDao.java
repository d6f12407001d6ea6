/*
 * Declares three operations on a resource store: clear it, insert a list of resources, and read
 * them all back.
 */
package app.db.dao;

import java.util.List;

import app.content.ResourceDetail;

public interface ResourceDao {
    void clearAll();

    void insertAll(List<ResourceDetail> resources);

    List<ResourceDetail> getAll();
}
