// Stand-in for AndEngine's IEntity: what the game calls on an entity it holds as IEntity. Every
// entity here is an org.andengine.entity.Entity, which does the work.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	void registerEntityModifier(IEntityModifier pEntityModifier);
}
