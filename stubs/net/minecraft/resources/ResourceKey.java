// Stand-in for the game's registry key, here only naming a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
