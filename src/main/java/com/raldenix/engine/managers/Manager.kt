package com.raldenix.engine.managers

/**
 * Has no members; internal keeps subclasses within this module.
 */
internal abstract class Manager
