/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

interface UseCase
