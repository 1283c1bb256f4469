/*
 * Stores a compositor and an ordered particle list for a model group. init validates the
 * compositor and copies particles in. Callers then read them through the compositor predicates, by
 * appending into their own vector, or as a typed array. The group resolves no references, and
 * accept always throws.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.SchemaComponentException;

import java.util.Vector;

/**
 * Implementation of the <b>ModelGroup</b> component.
 */
public final class ModelGroupImpl extends BaseImpl implements ModelGroup
{
  protected ModelGroupImpl()
  {
  }

  public static final int ALL      = 1;
  public static final int CHOICE   = 2;
  public static final int SEQUENCE = 3;

  protected int compositor;
  protected Vector particles = new Vector();
  /**
   * Created as Particle[] with length 0, so toArray allocates a fresh Particle array of the list's
   * size and the cast in getParticlesArray succeeds.
   */
  private static final Object[] PARTICLE_ARRAY_0 = new Particle[0];

  protected ModelGroupImpl init(int compositor, Vector particles)
  {
    // Only 1 to 3 pass; for example, 0 or 4 throws IllegalArgumentException before any state
    // changes.
    if (compositor < ALL || compositor > SEQUENCE)
    {
      throw new IllegalArgumentException();
    }
    this.compositor = compositor;
    // A null vector means no particles. Entries are appended, so calling init twice keeps the
    // first call's particles ahead of the second's.
    if (particles != null)
    {
      this.particles.addAll(particles);
    }
    return this;
  }

  public boolean isCompositorAll()
  {
    return compositor == ALL;
  }

  public boolean isCompositorChoice()
  {
    return compositor == CHOICE;
  }

  public boolean isCompositorSequence()
  {
    return compositor == SEQUENCE;
  }

  public void getParticles(Vector vector)
  {
    vector.addAll(particles);
  }

  public Particle[] getParticlesArray()
  {
    return (Particle[]) particles.toArray(PARTICLE_ARRAY_0);
  }

  public int getTypeOfComponent()
  {
    return 7;
  }

  protected String getCompositorAsString()
  {
    switch (compositor)
    {
      case ALL     : return "all";
      case CHOICE  : return "choice";
      case SEQUENCE: return "sequence";
      default      : return "unknown";
    }
    // $JL-SWITCH_STMT$
  }

  protected void accept(Base component, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException
  {
    throw new SchemaComponentException();
  }

}
