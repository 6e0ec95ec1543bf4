package com.brarinix.fenrinia.api.store;

/**
 * common base of the entities defined in this package
 */
class BaseEntity {
}
