package com.app.starsage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.starsage.entity.History;

import java.util.List;

/**
 * Room access to the browsing history. Must be called off the main thread.
 */
@Dao
public interface HistoryDao {

    @Query("SELECT * FROM History")
    List<History> getAll();

    /**
     * Most recently opened first.
     */
    @Query("SELECT * FROM History ORDER BY clickTime DESC")
    List<History> getAllByTimeDesc();

    /**
     * The id is the post id, so opening a post again replaces its row and refreshes clickTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(History history);

    @Delete
    void delete(History history);
}
