// Stand-in for Minecraft's PlayerManager (class_3324): online players and operators. Declares the operator methods PlayerManagerMixin targets.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import org.jetbrains.annotations.Nullable;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getCurrentPlayerCount */
    public int method_14574() {
        return players.size();
    }

    /** getPlayer */
    public @Nullable class_3222 method_14602(UUID uuid) {
        return players.stream().filter(player -> player.method_7334().getId().equals(uuid)).findFirst().orElse(null);
    }

    /** addToOperators */
    public void method_14582(GameProfile profile) {
        // Only the UUID goes into an in-memory set, unlike Minecraft, which stores an operator
        // entry with a permission level.
        operators.add(profile.getId());
    }

    /** removeFromOperators */
    public void method_14604(GameProfile profile) {
        operators.remove(profile.getId());
    }

    /** isOperator */
    public boolean method_14569(GameProfile profile) {
        return operators.contains(profile.getId());
    }
}
