/*
 * Holds a set of attribute mapping entries: an optional Choice1 group carrying either a list of Id
 * objects or a single EmbeddedId, plus eight independent lists of Basic, Version, ManyToOne,
 * OneToMany, OneToOne, ManyToMany, Embedded and Transient elements. Each list setter copies the
 * given array into an internal ArrayList and skips null slots. Each getter builds a new array from
 * that list, so callers cannot add to or remove from the stored list through either array. Choice1
 * keeps an integer tag recording which of its two branches is set, and setting one branch discards
 * the other. equals compares the group and then every list element by element in order, while
 * hashCode adds up element hashes, so equal objects hash alike provided the element types keep
 * equals and hashCode consistent.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Attributes implements Serializable, Cloneable, IdenticObject
{
	/**
	 * Either-or holder: _c_validField is 0 when nothing is set, 1 when the Id list is the active
	 * branch and 2 when the EmbeddedId is; every getter checks this tag before reading a branch
	 * field.
	 */
	public static class Choice1 implements Serializable, IdenticObject
	{
		private int _c_validField;

		/**
		 * Backing list for the Id branch; its contents count only while the tag is 1, and the
		 * constructor creates it so setId can call clear without a null check.
		 */
		private ArrayList	_f_Id;

		/**
		 * A null array, or one holding only nulls, still selects the Id branch with an empty list,
		 * and getId then returns a zero-length array rather than null. Example: setId(new Id[]{a,
		 * null, b}) stores [a, b].
		 */
		public void setId(Id[] _Id)
		{
			// Switching away from the EmbeddedId branch (tag 2) drops that value first; with tag 0
			// or 1 there is no other branch to clear.
			if (_c_validField != 0 && _c_validField != 1)
			{
				unsetContent();
			}
			// Replaces rather than appends: earlier ids are removed even when the Id branch was
			// already active.
			_f_Id.clear();
			if (_Id != null)
			{
				for (int i = 0; i < _Id.length; i++)
				{
					if (_Id[i] != null)
					{
						_f_Id.add(_Id[i]);
					}
				}
			}
			_c_validField = 1;
		}

		/**
		 * Null means the Id branch is not active; an active but empty branch gives a zero-length
		 * array instead.
		 */
		public Id[] getId()
		{
			if (_c_validField != 1)
			{
				return null;
			}
			// toArray copies into a new array on each call, so later setId calls do not change
			// arrays already handed out.
			Id[] result = new Id[_f_Id.size()];
			_f_Id.toArray(result);
			return result;
		}

		public boolean isSetId()
		{
			return _c_validField == 1;
		}

		private EmbeddedId	_f_EmbeddedId;

		/**
		 * Passing null still makes the EmbeddedId branch active, so isSetEmbeddedId and
		 * isSetContent report true while getEmbeddedId returns null. Leaving the Id branch empties
		 * the Id list through unsetContent before the new value is stored.
		 */
		public void setEmbeddedId(EmbeddedId _EmbeddedId)
		{
			if (_c_validField != 0 && _c_validField != 2)
			{
				unsetContent();
			}
			_f_EmbeddedId = _EmbeddedId;
			_c_validField = 2;
		}

		public EmbeddedId getEmbeddedId()
		{
			if (_c_validField != 2)
			{
				return null;
			}
			return _f_EmbeddedId;
		}

		public boolean isSetEmbeddedId()
		{
			return _c_validField == 2;
		}

		public Choice1()
		{
			_c_validField = 0;
			_f_Id = new ArrayList();
		}

		/**
		 * Returns an Id[] copy for tag 1, the EmbeddedId (possibly null) for tag 2, and null when
		 * nothing is set, so a null result alone does not show that the group is empty;
		 * isSetContent does.
		 */
		public Object getContent()
		{
			switch (_c_validField)
			{
				case 1 :
					return getId();
				case 2 :
					return getEmbeddedId();
				default :
					return null;
			}
		}

		public boolean isSetContent()
		{
			return _c_validField != 0;
		}

		/**
		 * Returns the group to the empty state whichever branch is active; the Id branch gets a
		 * fresh list instead of a clear, so this group no longer refers to the old list object.
		 */
		public void unsetContent()
		{
			switch (_c_validField)
			{
				case 1 :
					_f_Id = new ArrayList();
					break;
				case 2 :
					_f_EmbeddedId = null;
					break;
			}
			_c_validField = 0;
		}

		public boolean equals(Object object)
		{
			if (object == null)
				return false;
			if (!(object instanceof Choice1))
				return false;
			Choice1 typed = (Choice1) object;
			// Groups with different tags are never equal; when both tags are 0, the loop below is
			// skipped and the result is true.
			if (this._c_validField != typed._c_validField)
			{
				return false;
			}
			// The loop body ends in break, so it runs at most once and serves as a block that is
			// skipped when the tag is 0.
			for (; _c_validField != 0;)
			{
				Object _f_Id0 = null;
				Object _f_Id1 = null;
				Object _f_EmbeddedId0 = null;
				Object _f_EmbeddedId1 = null;
				switch (_c_validField)
				{
					case 1 :
						_f_Id0 = this.getId();
						_f_Id1 = typed.getId();
						break;
					case 2 :
						_f_EmbeddedId0 = this.getEmbeddedId();
						_f_EmbeddedId1 = typed.getEmbeddedId();
						break;
				}
				switch (_c_validField)
				{
					case 1 :
						{
							// The two Id[] copies are compared position by position with
							// Id.equals, so the same ids stored in a different order make the
							// groups unequal.
							Id[] _f_Id_1 = (Id[]) _f_Id0;
							Id[] _f_Id_2 = (Id[]) _f_Id1;
							if (_f_Id_1 != null)
							{
								if (_f_Id_2 == null)
								{
									return false;
								}
								if (_f_Id_1.length != _f_Id_2.length)
								{
									return false;
								}
								for (int i1 = 0; i1 < _f_Id_1.length; i1++)
								{
									if (_f_Id_1[i1] != null)
									{
										if (_f_Id_2[i1] == null)
										{
											return false;
										}
										if (!_f_Id_1[i1].equals(_f_Id_2[i1]))
										{
											return false;
										}
									} 
									else
									{
										if (_f_Id_2[i1] != null)
										{
											return false;
										}
									}
								}
							} 
							else
							{
								if (_f_Id_2 != null)
								{
									return false;
								}
							}
						}
						break;
					// EmbeddedId values are compared with their own equals, and two null values
					// count as equal.
					case 2 :
						if (_f_EmbeddedId0 != null)
						{
							if (_f_EmbeddedId1 == null)
							{
								return false;
							}
							if (!_f_EmbeddedId0.equals(_f_EmbeddedId1))
							{
								return false;
							}
						} 
						else
						{
							if (_f_EmbeddedId1 != null)
							{
								return false;
							}
						}
						break;
				}
				break;
			}
			return true;
		}

		/**
		 * Sums the hashes of the active branch's values and multiplies the sum by the tag.
		 * Example: ids hashing to 3 and 5 give (3 + 5) * 1 = 8, an EmbeddedId hashing to 4 gives 4
		 * * 2 = 8, and an unset group gives 0. The sum ignores order, which keeps it in line with
		 * the position-based equals; int overflow wraps around.
		 */
		public int hashCode()
		{
			int result = 0;
			for (; _c_validField != 0;)
			{
				Object _f_Id0 = null;
				Object _f_EmbeddedId0 = null;
				switch (_c_validField)
				{
					case 1 :
						_f_Id0 = this.getId();
						break;
					case 2 :
						_f_EmbeddedId0 = this.getEmbeddedId();
						break;
				}
				switch (_c_validField)
				{
					case 1 :
						{
							Id[] _f_Id_1 = (Id[]) _f_Id0;
							if (_f_Id_1 != null)
							{
								for (int i1 = 0; i1 < _f_Id_1.length; i1++)
								{
									if (_f_Id_1[i1] != null)
									{
										result += _f_Id_1[i1].hashCode();
									}
								}
							}
							result *= _c_validField;
						}
						break;
					case 2 :
						if (_f_EmbeddedId0 != null)
						{
							result += _f_EmbeddedId0.hashCode();
						}
						result *= _c_validField;
						break;
				}
				break;
			}
			return result;
		}

		/**
		 * Gives Object's identity hash as a string, not the content-based hashCode above, so two
		 * equal groups can return different values.
		 */
		public String get__ID()
		{
			return String.valueOf(super.hashCode());
		}
	}

	/**
	 * Null until setChoiceGroup1 is called, because the instance initializer does not create it.
	 */
	private Choice1	_f_ChoiceGroup1;

	/**
	 * Stores the caller's object itself, so later changes made through that reference show up
	 * here; passing null removes the group.
	 */
	public void setChoiceGroup1(Choice1 _ChoiceGroup1)
	{
		_f_ChoiceGroup1 = _ChoiceGroup1;
	}

	public Choice1 getChoiceGroup1()
	{
		return _f_ChoiceGroup1;
	}

	/**
	 * Backing list for Basic entries; the instance initializer creates it and the setter only
	 * clears it, so setBasic and getBasic always have a list to work on.
	 */
	private ArrayList	_f_Basic;

	/**
	 * Replaces the whole list; null slots are skipped and a null array leaves the list empty.
	 * Example: {x, null, y} is stored as [x, y], so getBasic then returns an array of length 2.
	 */
	public void setBasic(Basic[] _Basic)
	{
		_f_Basic.clear();
		if (_Basic != null)
		{
			for (int i = 0; i < _Basic.length; i++)
			{
				if (_Basic[i] != null)
				{
					_f_Basic.add(_Basic[i]);
				}
			}
		}
	}

	/**
	 * Never returns null: an empty list gives a zero-length array, and each call builds a new
	 * array.
	 */
	public Basic[] getBasic()
	{
		Basic[] result = new Basic[_f_Basic.size()];
		_f_Basic.toArray(result);
		return result;
	}

	/**
	 * The Version, ManyToOne, OneToMany, OneToOne, ManyToMany, Embedded and Transient lists below
	 * follow the same pattern as Basic: a setter that replaces the list and skips nulls, and a
	 * getter that copies.
	 */
	private ArrayList	_f_Version;

	public void setVersion(Version[] _Version)
	{
		_f_Version.clear();
		if (_Version != null)
		{
			for (int i = 0; i < _Version.length; i++)
			{
				if (_Version[i] != null)
				{
					_f_Version.add(_Version[i]);
				}
			}
		}
	}

	public Version[] getVersion()
	{
		Version[] result = new Version[_f_Version.size()];
		_f_Version.toArray(result);
		return result;
	}

	private ArrayList	_f_ManyToOne;

	public void setManyToOne(ManyToOne[] _ManyToOne)
	{
		_f_ManyToOne.clear();
		if (_ManyToOne != null)
		{
			for (int i = 0; i < _ManyToOne.length; i++)
			{
				if (_ManyToOne[i] != null)
				{
					_f_ManyToOne.add(_ManyToOne[i]);
				}
			}
		}
	}

	public ManyToOne[] getManyToOne()
	{
		ManyToOne[] result = new ManyToOne[_f_ManyToOne.size()];
		_f_ManyToOne.toArray(result);
		return result;
	}

	private ArrayList	_f_OneToMany;

	public void setOneToMany(OneToMany[] _OneToMany)
	{
		_f_OneToMany.clear();
		if (_OneToMany != null)
		{
			for (int i = 0; i < _OneToMany.length; i++)
			{
				if (_OneToMany[i] != null)
				{
					_f_OneToMany.add(_OneToMany[i]);
				}
			}
		}
	}

	public OneToMany[] getOneToMany()
	{
		OneToMany[] result = new OneToMany[_f_OneToMany.size()];
		_f_OneToMany.toArray(result);
		return result;
	}

	private ArrayList	_f_OneToOne;

	public void setOneToOne(OneToOne[] _OneToOne)
	{
		_f_OneToOne.clear();
		if (_OneToOne != null)
		{
			for (int i = 0; i < _OneToOne.length; i++)
			{
				if (_OneToOne[i] != null)
				{
					_f_OneToOne.add(_OneToOne[i]);
				}
			}
		}
	}

	public OneToOne[] getOneToOne()
	{
		OneToOne[] result = new OneToOne[_f_OneToOne.size()];
		_f_OneToOne.toArray(result);
		return result;
	}

	private ArrayList	_f_ManyToMany;

	public void setManyToMany(ManyToMany[] _ManyToMany)
	{
		_f_ManyToMany.clear();
		if (_ManyToMany != null)
		{
			for (int i = 0; i < _ManyToMany.length; i++)
			{
				if (_ManyToMany[i] != null)
				{
					_f_ManyToMany.add(_ManyToMany[i]);
				}
			}
		}
	}

	public ManyToMany[] getManyToMany()
	{
		ManyToMany[] result = new ManyToMany[_f_ManyToMany.size()];
		_f_ManyToMany.toArray(result);
		return result;
	}

	private ArrayList	_f_Embedded;

	public void setEmbedded(Embedded[] _Embedded)
	{
		_f_Embedded.clear();
		if (_Embedded != null)
		{
			for (int i = 0; i < _Embedded.length; i++)
			{
				if (_Embedded[i] != null)
				{
					_f_Embedded.add(_Embedded[i]);
				}
			}
		}
	}

	public Embedded[] getEmbedded()
	{
		Embedded[] result = new Embedded[_f_Embedded.size()];
		_f_Embedded.toArray(result);
		return result;
	}

	private ArrayList	_f_Transient;

	public void setTransient(Transient[] _Transient)
	{
		_f_Transient.clear();
		if (_Transient != null)
		{
			for (int i = 0; i < _Transient.length; i++)
			{
				if (_Transient[i] != null)
				{
					_f_Transient.add(_Transient[i]);
				}
			}
		}
	}

	public Transient[] getTransient()
	{
		Transient[] result = new Transient[_f_Transient.size()];
		_f_Transient.toArray(result);
		return result;
	}

	{
		// Runs before any constructor body, so all eight lists exist from the start and the
		// setters and getters can use them directly.
		_f_Basic = new ArrayList();
		_f_Version = new ArrayList();
		_f_ManyToOne = new ArrayList();
		_f_OneToMany = new ArrayList();
		_f_OneToOne = new ArrayList();
		_f_ManyToMany = new ArrayList();
		_f_Embedded = new ArrayList();
		_f_Transient = new ArrayList();
	}

	public boolean equals(Object object)
	{
		if (object == null)
			return false;
		if (!(object instanceof Attributes))
			return false;
		Attributes typed = (Attributes) object;
		// The choice group is compared first: two missing groups count as equal, one missing group
		// makes the objects unequal, and otherwise Choice1.equals decides.
		Choice1 _f_ChoiceGroup10 = this._f_ChoiceGroup1;
		Choice1 _f_ChoiceGroup11 = typed._f_ChoiceGroup1;
		if (_f_ChoiceGroup10 != null)
		{
			if (_f_ChoiceGroup11 == null)
			{
				return false;
			}
			if (!_f_ChoiceGroup10.equals(_f_ChoiceGroup11))
			{
				return false;
			}
		} 
		else
		{
			if (_f_ChoiceGroup11 != null)
			{
				return false;
			}
		}
		// Each list is compared through its getter copy, in stored order and by element equals; a
		// length difference ends the check early.
		Basic[] _f_Basic0 = this.getBasic();
		Basic[] _f_Basic1 = typed.getBasic();
		if (_f_Basic0 != null)
		{
			if (_f_Basic1 == null)
			{
				return false;
			}
			if (_f_Basic0.length != _f_Basic1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_Basic0.length; i1++)
			{
				if (_f_Basic0[i1] != null)
				{
					if (_f_Basic1[i1] == null)
					{
						return false;
					}
					if (!_f_Basic0[i1].equals(_f_Basic1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_Basic1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_Basic1 != null)
			{
				return false;
			}
		}
		Version[] _f_Version0 = this.getVersion();
		Version[] _f_Version1 = typed.getVersion();
		if (_f_Version0 != null)
		{
			if (_f_Version1 == null)
			{
				return false;
			}
			if (_f_Version0.length != _f_Version1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_Version0.length; i1++)
			{
				if (_f_Version0[i1] != null)
				{
					if (_f_Version1[i1] == null)
					{
						return false;
					}
					if (!_f_Version0[i1].equals(_f_Version1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_Version1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_Version1 != null)
			{
				return false;
			}
		}
		ManyToOne[] _f_ManyToOne0 = this.getManyToOne();
		ManyToOne[] _f_ManyToOne1 = typed.getManyToOne();
		if (_f_ManyToOne0 != null)
		{
			if (_f_ManyToOne1 == null)
			{
				return false;
			}
			if (_f_ManyToOne0.length != _f_ManyToOne1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_ManyToOne0.length; i1++)
			{
				if (_f_ManyToOne0[i1] != null)
				{
					if (_f_ManyToOne1[i1] == null)
					{
						return false;
					}
					if (!_f_ManyToOne0[i1].equals(_f_ManyToOne1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_ManyToOne1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_ManyToOne1 != null)
			{
				return false;
			}
		}
		OneToMany[] _f_OneToMany0 = this.getOneToMany();
		OneToMany[] _f_OneToMany1 = typed.getOneToMany();
		if (_f_OneToMany0 != null)
		{
			if (_f_OneToMany1 == null)
			{
				return false;
			}
			if (_f_OneToMany0.length != _f_OneToMany1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_OneToMany0.length; i1++)
			{
				if (_f_OneToMany0[i1] != null)
				{
					if (_f_OneToMany1[i1] == null)
					{
						return false;
					}
					if (!_f_OneToMany0[i1].equals(_f_OneToMany1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_OneToMany1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_OneToMany1 != null)
			{
				return false;
			}
		}
		OneToOne[] _f_OneToOne0 = this.getOneToOne();
		OneToOne[] _f_OneToOne1 = typed.getOneToOne();
		if (_f_OneToOne0 != null)
		{
			if (_f_OneToOne1 == null)
			{
				return false;
			}
			if (_f_OneToOne0.length != _f_OneToOne1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_OneToOne0.length; i1++)
			{
				if (_f_OneToOne0[i1] != null)
				{
					if (_f_OneToOne1[i1] == null)
					{
						return false;
					}
					if (!_f_OneToOne0[i1].equals(_f_OneToOne1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_OneToOne1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_OneToOne1 != null)
			{
				return false;
			}
		}
		ManyToMany[] _f_ManyToMany0 = this.getManyToMany();
		ManyToMany[] _f_ManyToMany1 = typed.getManyToMany();
		if (_f_ManyToMany0 != null)
		{
			if (_f_ManyToMany1 == null)
			{
				return false;
			}
			if (_f_ManyToMany0.length != _f_ManyToMany1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_ManyToMany0.length; i1++)
			{
				if (_f_ManyToMany0[i1] != null)
				{
					if (_f_ManyToMany1[i1] == null)
					{
						return false;
					}
					if (!_f_ManyToMany0[i1].equals(_f_ManyToMany1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_ManyToMany1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_ManyToMany1 != null)
			{
				return false;
			}
		}
		Embedded[] _f_Embedded0 = this.getEmbedded();
		Embedded[] _f_Embedded1 = typed.getEmbedded();
		if (_f_Embedded0 != null)
		{
			if (_f_Embedded1 == null)
			{
				return false;
			}
			if (_f_Embedded0.length != _f_Embedded1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_Embedded0.length; i1++)
			{
				if (_f_Embedded0[i1] != null)
				{
					if (_f_Embedded1[i1] == null)
					{
						return false;
					}
					if (!_f_Embedded0[i1].equals(_f_Embedded1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_Embedded1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_Embedded1 != null)
			{
				return false;
			}
		}
		// Transient is the last list checked, so reaching the final return means the group and all
		// eight lists matched.
		Transient[] _f_Transient0 = this.getTransient();
		Transient[] _f_Transient1 = typed.getTransient();
		if (_f_Transient0 != null)
		{
			if (_f_Transient1 == null)
			{
				return false;
			}
			if (_f_Transient0.length != _f_Transient1.length)
			{
				return false;
			}
			for (int i1 = 0; i1 < _f_Transient0.length; i1++)
			{
				if (_f_Transient0[i1] != null)
				{
					if (_f_Transient1[i1] == null)
					{
						return false;
					}
					if (!_f_Transient0[i1].equals(_f_Transient1[i1]))
					{
						return false;
					}
				} 
				else
				{
					if (_f_Transient1[i1] != null)
					{
						return false;
					}
				}
			}
		} 
		else
		{
			if (_f_Transient1 != null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the group hash and every element hash from the eight lists, with int overflow wrapping
	 * around. Example: a group hashing to 8 plus a single Basic hashing to 2 gives 10. Because
	 * equals requires matching elements in matching positions, equal objects reach the same sum.
	 */
	public int hashCode()
	{
		int result = 0;
		Choice1 _f_ChoiceGroup10 = this._f_ChoiceGroup1;
		if (_f_ChoiceGroup10 != null)
		{
			result += _f_ChoiceGroup10.hashCode();
		}
		Basic[] _f_Basic0 = this.getBasic();
		if (_f_Basic0 != null)
		{
			for (int i1 = 0; i1 < _f_Basic0.length; i1++)
			{
				if (_f_Basic0[i1] != null)
				{
					result += _f_Basic0[i1].hashCode();
				}
			}
		}
		Version[] _f_Version0 = this.getVersion();
		if (_f_Version0 != null)
		{
			for (int i1 = 0; i1 < _f_Version0.length; i1++)
			{
				if (_f_Version0[i1] != null)
				{
					result += _f_Version0[i1].hashCode();
				}
			}
		}
		ManyToOne[] _f_ManyToOne0 = this.getManyToOne();
		if (_f_ManyToOne0 != null)
		{
			for (int i1 = 0; i1 < _f_ManyToOne0.length; i1++)
			{
				if (_f_ManyToOne0[i1] != null)
				{
					result += _f_ManyToOne0[i1].hashCode();
				}
			}
		}
		OneToMany[] _f_OneToMany0 = this.getOneToMany();
		if (_f_OneToMany0 != null)
		{
			for (int i1 = 0; i1 < _f_OneToMany0.length; i1++)
			{
				if (_f_OneToMany0[i1] != null)
				{
					result += _f_OneToMany0[i1].hashCode();
				}
			}
		}
		OneToOne[] _f_OneToOne0 = this.getOneToOne();
		if (_f_OneToOne0 != null)
		{
			for (int i1 = 0; i1 < _f_OneToOne0.length; i1++)
			{
				if (_f_OneToOne0[i1] != null)
				{
					result += _f_OneToOne0[i1].hashCode();
				}
			}
		}
		ManyToMany[] _f_ManyToMany0 = this.getManyToMany();
		if (_f_ManyToMany0 != null)
		{
			for (int i1 = 0; i1 < _f_ManyToMany0.length; i1++)
			{
				if (_f_ManyToMany0[i1] != null)
				{
					result += _f_ManyToMany0[i1].hashCode();
				}
			}
		}
		Embedded[] _f_Embedded0 = this.getEmbedded();
		if (_f_Embedded0 != null)
		{
			for (int i1 = 0; i1 < _f_Embedded0.length; i1++)
			{
				if (_f_Embedded0[i1] != null)
				{
					result += _f_Embedded0[i1].hashCode();
				}
			}
		}
		Transient[] _f_Transient0 = this.getTransient();
		if (_f_Transient0 != null)
		{
			for (int i1 = 0; i1 < _f_Transient0.length; i1++)
			{
				if (_f_Transient0[i1] != null)
				{
					result += _f_Transient0[i1].hashCode();
				}
			}
		}
		return result;
	}

	/**
	 * Like Choice1.get__ID, returns Object's identity hash as a string, which is separate from the
	 * content-based hashCode.
	 */
	public String get__ID()
	{
		return String.valueOf(super.hashCode());
	}
}
