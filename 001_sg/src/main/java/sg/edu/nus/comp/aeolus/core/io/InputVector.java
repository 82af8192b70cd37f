package sg.edu.nus.comp.aeolus.core.io;

public interface InputVector extends Input {
  /**
   * Sequential cursor with hasNext and next, plus random access through get and find.
   */
  boolean hasNext();
    
  int next();
  
  /**
   * everything above id
   *
   * @param id the id to skip to
   */
  void skipTo(int id);
  
  int find(int id); 
  
  int size();

  /**
   * compressed size (if applicable)
   */
  int sizeInBytes();
  
  int get(int pos);
}
