/*
 * Spring Data JPA repository for users, with derived lookups by email or mobile that each return
 * an empty Optional when no row matches.
 */
package com.zalneria.zalneria.repository;

import com.zalneria.zalneria.model.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<User,Long> {

    public Optional<User> findByEmail(String email);

    public Optional<User> findByMobile(Long mobile);
}
