/*
 * Asynchronous access to the signed-in player, delivered through a Task.
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;

/**
 * Interface of player
 */
public interface PlayersClient {
    Task<Player> getCurrentPlayer();
}
