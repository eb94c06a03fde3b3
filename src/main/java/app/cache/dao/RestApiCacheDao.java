/*
 * Contract for storing, reading and removing cached records keyed by a URI string.
 */
package app.cache.dao;

import app.model.ItemRecord;

public interface RestApiCacheDao {
    void insert(ItemRecord report);
    ItemRecord findByUri(String uri);
    void deleteByUri(String uri);
}
