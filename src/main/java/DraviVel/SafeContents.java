package DraviVel;

import java.util.Vector;

/*
SafeContents: a DER SEQUENCE of SafeBag items.
*/
class SafeContents extends Asn1Value
{
  Vector items = new Vector();


  public SafeContents()
  {
    // 48 is 0x30, the DER constructed SEQUENCE tag.
    tag = 48;
  }


  public void encode(DerReader out) throws Asn1Exception
  {
    DerReader out2 = new DerReader();

    for(int i=0; i<items.size(); i++)
    {
      // Any item that is not a SafeBag aborts with code 222 before anything is
      // written to out.
      if(items.get(i) instanceof SafeBag)
      {
        ((SafeBag)items.get(i)).encode(out2);
      }
      else
      {
        throw(new Asn1Exception(222, "Type validation error in SafeContents."));
      }
    }

    // The items are encoded into out2 first, so the total length is known when the SEQUENCE header
    // is added.
    out2.wrap(tag);

    out.append(out2.getBuffer(), out2.getOffset(), out2.getLength(), out2.getTag());
  }


  public void decode(DerReader in) throws Asn1Exception
  {
    SafeBag value;


    DerReader in2 = in.readSequence();

    checkTag(in2);

    // The old list is dropped. An empty SEQUENCE leaves an empty vector.
    items = new Vector();

    while(! in2.atEnd())
    {
      value = new SafeBag();
      value.setOptional(false);
      value.decode(in2);

      items.add(value);
    }


    in2.close();
  }
}
