package ktm.autoclicker.player;

/**
 * Stand-in for the player's settings: the autoclicker's player is not part of this project, and no
 * element here reads one yet.
 */
public class PlayerSetup {
}
