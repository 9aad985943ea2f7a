package com.raldenix.engine.managers

/**
 * Has no members; public, as the public manager objects extend it.
 */
abstract class Manager
