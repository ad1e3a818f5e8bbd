// Stand-in for Mojang's authlib GameProfile (not served by any registry): a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
